// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.CastListener;

public enum CastEventType implements EventType {
    CAST(CastListener.class);

    private final Class<? extends Listener> listenerClass;

    CastEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
