// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.SetupErrorEvent;
import events.Listener;

public interface SetupErrorListener extends Listener {
    void onSetupError(SetupErrorEvent event);
}
