// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.ControlOpenEvent;
import events.Listener;

public interface ControlOpenListener extends Listener {
    void onControlOpen(ControlOpenEvent event);
}
