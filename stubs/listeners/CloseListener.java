// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.CloseEvent;
import events.Listener;

public interface CloseListener extends Listener {
    void onClose(CloseEvent event);
}
