// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.ControlBarVisibilityEvent;
import events.Listener;

public interface ControlBarVisibilityListener extends Listener {
    void onControlBarVisibility(ControlBarVisibilityEvent event);
}
