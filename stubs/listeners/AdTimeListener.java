// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdTimeEvent;
import events.Listener;

public interface AdTimeListener extends Listener {
    void onAdTime(AdTimeEvent event);
}
