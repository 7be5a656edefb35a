// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class FullscreenEvent extends PlayerEvent {
    private final boolean fullscreen;

    public FullscreenEvent(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
