// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.FullscreenEvent;
import events.Listener;

public interface FullscreenListener extends Listener {
    void onFullscreen(FullscreenEvent event);
}
