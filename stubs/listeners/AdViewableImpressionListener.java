// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdViewableImpressionEvent;
import events.Listener;

public interface AdViewableImpressionListener extends Listener {
    void onAdViewableImpression(AdViewableImpressionEvent event);
}
