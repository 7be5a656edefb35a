// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdStateEvent;
import events.Listener;

public interface AdStateListener extends Listener {
    void onAdStateChanged(AdStateEvent event);
}
