// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdImpressionEvent;
import events.Listener;

public interface AdImpressionListener extends Listener {
    void onAdImpression(AdImpressionEvent event);
}
