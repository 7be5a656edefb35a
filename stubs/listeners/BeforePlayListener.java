// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.BeforePlayEvent;
import events.Listener;

public interface BeforePlayListener extends Listener {
    void onBeforePlay(BeforePlayEvent event);
}
