// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package states;

import events.Listener;
import listeners.SeekListener;
import listeners.SeekedListener;
import listeners.TimeListener;
import eventtypes.EventType;

public enum SeekState implements EventType {
    SEEK(SeekListener.class),
    SEEKED(SeekedListener.class),
    TIME(TimeListener.class);

    private final Class<? extends Listener> listenerClass;

    SeekState(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
