// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdStartedEvent;
import events.Listener;

public interface AdStartedListener extends Listener {
    void onAdStarted(AdStartedEvent event);
}
