// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import core.SetupListener;
import events.Listener;
import listeners.ReadyListener;
import listeners.SetupErrorListener;

public enum SetupEventType implements EventType {
    SETUP(SetupListener.class),
    READY(ReadyListener.class),
    SETUP_ERROR(SetupErrorListener.class);

    private final Class<? extends Listener> listenerClass;

    SetupEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
