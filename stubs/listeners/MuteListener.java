// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.MuteEvent;
import events.Listener;

public interface MuteListener extends Listener {
    void onMute(MuteEvent event);
}
