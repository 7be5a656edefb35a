// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class ViewableEvent extends PlayerEvent {
    private final boolean viewable;

    public ViewableEvent(boolean viewable) {
        this.viewable = viewable;
    }

    public boolean isViewable() {
        return viewable;
    }
}
