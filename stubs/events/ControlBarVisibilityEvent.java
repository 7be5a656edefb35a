// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class ControlBarVisibilityEvent extends PlayerEvent {
    private final boolean visible;

    public ControlBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
