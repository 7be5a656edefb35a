// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AudioTrackChangedEvent;
import events.Listener;

public interface AudioTrackChangedListener extends Listener {
    void onAudioTrackChanged(AudioTrackChangedEvent event);
}
