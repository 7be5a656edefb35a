// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdMetaEvent;
import events.Listener;

public interface AdMetaListener extends Listener {
    void onAdMeta(AdMetaEvent event);
}
