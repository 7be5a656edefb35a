// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdPlayClickedEvent;
import events.Listener;

public interface AdPlayClickedListener extends Listener {
    void onAdPlayClicked(AdPlayClickedEvent event);
}
