// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.CastEvent;
import events.Listener;

public interface CastListener extends Listener {
    void onCast(CastEvent event);
}
