// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.ReadyListener;

public enum PlayerEventType implements EventType {
    READY(ReadyListener.class);

    private final Class<? extends Listener> listenerClass;

    PlayerEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
