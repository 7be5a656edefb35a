// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.BufferListener;
import listeners.CompleteListener;
import listeners.ErrorListener;
import listeners.FirstFrameListener;
import listeners.IdleListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaybackRateChangedListener;
import listeners.WarningListener;

/**
 * Ties each playback event type to its listener interface, which getListenerClass returns
 * unchanged.
 */
public enum PlaybackEventType implements EventType {
    PLAY(PlayListener.class),
    PAUSE(PauseListener.class),
    BUFFER(BufferListener.class),
    IDLE(IdleListener.class),
    COMPLETE(CompleteListener.class),
    FIRST_FRAME(FirstFrameListener.class),
    ERROR(ErrorListener.class),
    WARNING(WarningListener.class),
    PLAYBACK_RATE_CHANGED(PlaybackRateChangedListener.class);

    private final Class<? extends Listener> listenerClass;

    PlaybackEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
