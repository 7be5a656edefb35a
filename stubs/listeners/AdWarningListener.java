// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdWarningEvent;
import events.Listener;

public interface AdWarningListener extends Listener {
    void onAdWarning(AdWarningEvent event);
}
