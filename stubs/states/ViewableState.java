// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package states;

import events.Listener;
import listeners.ViewableListener;
import eventtypes.EventType;

public enum ViewableState implements EventType {
    VIEWABLE(ViewableListener.class);

    private final Class<? extends Listener> listenerClass;

    ViewableState(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
