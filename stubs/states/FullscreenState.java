// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package states;

import events.Listener;
import listeners.FullscreenListener;
import eventtypes.EventType;

public enum FullscreenState implements EventType {
    FULLSCREEN(FullscreenListener.class);

    private final Class<? extends Listener> listenerClass;

    FullscreenState(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
