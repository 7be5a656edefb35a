// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.PauseEvent;
import events.Listener;

public interface PauseListener extends Listener {
    void onPause(PauseEvent event);
}
