// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdBreakStartEvent;
import events.Listener;

public interface AdBreakStartListener extends Listener {
    void onAdBreakStart(AdBreakStartEvent event);
}
