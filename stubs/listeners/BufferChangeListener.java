// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.BufferChangeEvent;
import events.Listener;

public interface BufferChangeListener extends Listener {
    void onBufferChange(BufferChangeEvent event);
}
