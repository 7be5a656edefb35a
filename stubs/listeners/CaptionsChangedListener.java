// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.CaptionsChangedEvent;
import events.Listener;

public interface CaptionsChangedListener extends Listener {
    void onCaptionsChanged(CaptionsChangedEvent event);
}
