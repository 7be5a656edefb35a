// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.VisualQualityEvent;
import events.Listener;

public interface VisualQualityListener extends Listener {
    void onVisualQuality(VisualQualityEvent event);
}
