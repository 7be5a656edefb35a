// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdPauseEvent;
import events.Listener;

public interface AdPauseListener extends Listener {
    void onAdPause(AdPauseEvent event);
}
