// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdErrorEvent;
import events.Listener;

public interface AdErrorListener extends Listener {
    void onAdError(AdErrorEvent event);
}
