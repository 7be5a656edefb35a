// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.ReadyEvent;
import events.Listener;

public interface ReadyListener extends Listener {
    void onReady(ReadyEvent event);
}
