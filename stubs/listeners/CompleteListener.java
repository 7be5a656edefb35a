// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.CompleteEvent;
import events.Listener;

public interface CompleteListener extends Listener {
    void onComplete(CompleteEvent event);
}
