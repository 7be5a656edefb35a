// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.CaptionsChangedListener;
import listeners.CaptionsListListener;

public enum CaptionsEventType implements EventType {
    CAPTIONS_LIST(CaptionsListListener.class),
    CAPTIONS_CHANGED(CaptionsChangedListener.class);

    private final Class<? extends Listener> listenerClass;

    CaptionsEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
