// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdCompanionsEvent;
import events.Listener;

public interface AdCompanionsListener extends Listener {
    void onAdCompanions(AdCompanionsEvent event);
}
