// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package core;

import events.Listener;

public interface SeekRangeListener extends Listener {
    void onSeekRange(SeekRangeEvent event);
}
