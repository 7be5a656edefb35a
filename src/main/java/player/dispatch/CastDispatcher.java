/*
 * Delivers cast events to cast listeners, with the base class handling registration and posting to
 * the handler thread.
 */
package player.dispatch;

import android.os.Handler;

import events.CastEvent;
import events.PlayerEvent;
import events.Listener;

import eventtypes.CastEventType;

import java.util.Set;

import listeners.CastListener;

public final class CastDispatcher extends EventDispatcher<CastEventType> {
    public CastDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * The single branch casts once per event and then calls onCast for each listener in the set;
     * other types are ignored.
     */
    @Override
    void dispatch(CastEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case CAST:
                CastEvent castEvent = (CastEvent) event;
                for (Listener listener : listeners) {
                    ((CastListener) listener).onCast(castEvent);
                }
                break;
        }
    }
}
