// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.ErrorEvent;
import events.Listener;

public interface ErrorListener extends Listener {
    void onError(ErrorEvent event);
}
