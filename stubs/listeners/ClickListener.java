// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.ClickEvent;
import events.Listener;

public interface ClickListener extends Listener {
    void onClick(ClickEvent event);
}
