// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

import com.jwplayer.pub.api.media.audio.AudioTrack;
import java.util.List;

public class AudioTracksEvent extends PlayerEvent {
    private final List<AudioTrack> audioTracks;
    private final int currentTrack;

    public AudioTracksEvent(List<AudioTrack> audioTracks, int currentTrack) {
        this.audioTracks = audioTracks;
        this.currentTrack = currentTrack;
    }

    public List<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public int getCurrentTrack() {
        return currentTrack;
    }
}
