// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package core;

import events.Listener;
import eventtypes.EventType;

public enum SeekRangeEventType implements EventType {
    SEEK_RANGE(SeekRangeListener.class);

    private final Class<? extends Listener> listenerClass;

    SeekRangeEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
