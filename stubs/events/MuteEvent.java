// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class MuteEvent extends PlayerEvent {
    private final boolean muted;

    public MuteEvent(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
