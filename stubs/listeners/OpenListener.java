// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.OpenEvent;
import events.Listener;

public interface OpenListener extends Listener {
    void onOpen(OpenEvent event);
}
