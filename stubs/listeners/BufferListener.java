// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.BufferEvent;
import events.Listener;

public interface BufferListener extends Listener {
    void onBuffer(BufferEvent event);
}
