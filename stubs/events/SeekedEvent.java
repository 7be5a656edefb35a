// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class SeekedEvent extends PlayerEvent {
    private final double position;

    public SeekedEvent(double position) {
        this.position = position;
    }

    public double getPosition() {
        return position;
    }
}
