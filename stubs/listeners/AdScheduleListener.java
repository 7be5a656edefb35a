// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdScheduleEvent;
import events.Listener;

public interface AdScheduleListener extends Listener {
    void onAdSchedule(AdScheduleEvent event);
}
