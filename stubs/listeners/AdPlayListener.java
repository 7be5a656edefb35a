// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdPlayEvent;
import events.Listener;

public interface AdPlayListener extends Listener {
    void onAdPlay(AdPlayEvent event);
}
