// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.PlaybackRateChangedEvent;
import events.Listener;

public interface PlaybackRateChangedListener extends Listener {
    void onPlaybackRateChanged(PlaybackRateChangedEvent event);
}
