// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.ControlCloseEvent;
import events.Listener;

public interface ControlCloseListener extends Listener {
    void onControlClose(ControlCloseEvent event);
}
