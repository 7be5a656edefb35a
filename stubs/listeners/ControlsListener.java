// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.ControlsEvent;
import events.Listener;

public interface ControlsListener extends Listener {
    void onControls(ControlsEvent event);
}
