// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdClickEvent;
import events.Listener;

public interface AdClickListener extends Listener {
    void onAdClick(AdClickEvent event);
}
