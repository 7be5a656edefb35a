// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.MetaEvent;
import events.Listener;

public interface MetaListener extends Listener {
    void onMeta(MetaEvent event);
}
