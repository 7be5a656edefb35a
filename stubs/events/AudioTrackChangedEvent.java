// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class AudioTrackChangedEvent extends PlayerEvent {
    private final int currentTrack;

    public AudioTrackChangedEvent(int currentTrack) {
        this.currentTrack = currentTrack;
    }

    public int getCurrentTrack() {
        return currentTrack;
    }
}
