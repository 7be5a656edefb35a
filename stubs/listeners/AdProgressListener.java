// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AdProgressEvent;
import events.Listener;

public interface AdProgressListener extends Listener {
    void onAdProgress(AdProgressEvent event);
}
