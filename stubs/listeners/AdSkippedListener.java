// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdSkippedEvent;
import events.Listener;

public interface AdSkippedListener extends Listener {
    void onAdSkipped(AdSkippedEvent event);
}
