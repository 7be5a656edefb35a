// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.TimeEvent;
import events.Listener;

public interface TimeListener extends Listener {
    void onTime(TimeEvent event);
}
