// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.ControlBarVisibilityListener;
import listeners.ControlsListener;
import listeners.DisplayClickListener;

public enum ControlsEventType implements EventType {
    CONTROLS(ControlsListener.class),
    DISPLAY_CLICK(DisplayClickListener.class),
    CONTROLBAR_VISIBILITY(ControlBarVisibilityListener.class);

    private final Class<? extends Listener> listenerClass;

    ControlsEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
