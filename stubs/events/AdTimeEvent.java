// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class AdTimeEvent extends PlayerEvent {
    private final double position;
    private final double duration;
    private final int skipOffset;

    public AdTimeEvent(double position, double duration, int skipOffset) {
        this.position = position;
        this.duration = duration;
        this.skipOffset = skipOffset;
    }

    public double getPosition() {
        return position;
    }

    public double getDuration() {
        return duration;
    }

    public int getSkipOffset() {
        return skipOffset;
    }
}
