// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class AdProgressEvent extends PlayerEvent {
    private final double position;
    private final double duration;

    public AdProgressEvent(double position, double duration) {
        this.position = position;
        this.duration = duration;
    }

    public double getPosition() {
        return position;
    }

    public double getDuration() {
        return duration;
    }
}
