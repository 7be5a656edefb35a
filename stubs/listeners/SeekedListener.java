// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.SeekedEvent;
import events.Listener;

public interface SeekedListener extends Listener {
    void onSeeked(SeekedEvent event);
}
