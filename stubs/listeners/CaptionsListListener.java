// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.CaptionsListEvent;
import events.Listener;

public interface CaptionsListListener extends Listener {
    void onCaptionsList(CaptionsListEvent event);
}
