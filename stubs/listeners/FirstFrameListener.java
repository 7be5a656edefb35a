// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.FirstFrameEvent;
import events.Listener;

public interface FirstFrameListener extends Listener {
    void onFirstFrame(FirstFrameEvent event);
}
