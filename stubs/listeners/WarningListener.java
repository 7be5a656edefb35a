// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.WarningEvent;
import events.Listener;

public interface WarningListener extends Listener {
    void onWarning(WarningEvent event);
}
