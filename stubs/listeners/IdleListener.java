// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.IdleEvent;
import events.Listener;

public interface IdleListener extends Listener {
    void onIdle(IdleEvent event);
}
