// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdBreakFinishedEvent;
import events.Listener;

public interface AdBreakFinishedListener extends Listener {
    void onAdBreakFinished(AdBreakFinishedEvent event);
}
