// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class PlaybackRateChangedEvent extends PlayerEvent {
    private final double playbackRate;

    public PlaybackRateChangedEvent(double playbackRate) {
        this.playbackRate = playbackRate;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }
}
