// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.BeforeCompleteEvent;
import events.Listener;

public interface BeforeCompleteListener extends Listener {
    void onBeforeComplete(BeforeCompleteEvent event);
}
