// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.AudioTracksEvent;
import events.Listener;

public interface AudioTracksListener extends Listener {
    void onAudioTracks(AudioTracksEvent event);
}
