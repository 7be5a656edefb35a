// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package states;

import events.Listener;
import listeners.ClickListener;
import listeners.ControlCloseListener;
import listeners.ControlOpenListener;
import eventtypes.EventType;

public enum InteractionState implements EventType {
    OPEN(ControlOpenListener.class),
    CLOSE(ControlCloseListener.class),
    CLICK(ClickListener.class);

    private final Class<? extends Listener> listenerClass;

    InteractionState(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
