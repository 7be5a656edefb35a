// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package states;

import events.Listener;
import listeners.CloseListener;
import listeners.OpenListener;
import listeners.PlayListener;
import eventtypes.EventType;

public enum PlaybackState implements EventType {
    OPEN(OpenListener.class),
    CLOSE(CloseListener.class),
    PLAY(PlayListener.class);

    private final Class<? extends Listener> listenerClass;

    PlaybackState(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
