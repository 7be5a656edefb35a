// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.BufferChangeListener;

public enum BufferEventType implements EventType {
    BUFFER_CHANGE(BufferChangeListener.class);

    private final Class<? extends Listener> listenerClass;

    BufferEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
