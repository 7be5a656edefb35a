// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.DisplayClickEvent;
import events.Listener;

public interface DisplayClickListener extends Listener {
    void onDisplayClick(DisplayClickEvent event);
}
