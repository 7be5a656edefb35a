// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdCompleteEvent;
import events.Listener;

public interface AdCompleteListener extends Listener {
    void onAdComplete(AdCompleteEvent event);
}
