// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.SeekEvent;
import events.Listener;

public interface SeekListener extends Listener {
    void onSeek(SeekEvent event);
}
