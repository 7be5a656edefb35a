// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.ViewableEvent;
import events.Listener;

public interface ViewableListener extends Listener {
    void onViewable(ViewableEvent event);
}
