// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package states;

import events.Listener;
import listeners.MuteListener;
import listeners.VolumeListener;
import eventtypes.EventType;

public enum VolumeState implements EventType {
    MUTE(MuteListener.class),
    VOLUME(VolumeListener.class);

    private final Class<? extends Listener> listenerClass;

    VolumeState(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
