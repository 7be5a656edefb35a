// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdRequestEvent;
import events.Listener;

public interface AdRequestListener extends Listener {
    void onAdRequest(AdRequestEvent event);
}
