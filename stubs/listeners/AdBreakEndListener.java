// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdBreakEndEvent;
import events.Listener;

public interface AdBreakEndListener extends Listener {
    void onAdBreakEnd(AdBreakEndEvent event);
}
