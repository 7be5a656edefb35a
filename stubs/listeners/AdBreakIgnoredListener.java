// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdBreakIgnoredEvent;
import events.Listener;

public interface AdBreakIgnoredListener extends Listener {
    void onAdBreakIgnored(AdBreakIgnoredEvent event);
}
