// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.CloseListener;
import listeners.OpenListener;

public enum OpenCloseEventType implements EventType {
    OPEN(OpenListener.class),
    CLOSE(CloseListener.class);

    private final Class<? extends Listener> listenerClass;

    OpenCloseEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
