/*
 * Delivers caption list events and caption change events to their listeners. Events are queued on
 * the handler by the base class, and the switch here casts each event and calls the matching
 * callback.
 */
package player.dispatch;

import android.os.Handler;

import events.CaptionsChangedEvent;
import events.CaptionsListEvent;
import events.PlayerEvent;
import events.Listener;

import eventtypes.CaptionsEventType;

import java.util.Set;

import listeners.CaptionsChangedListener;
import listeners.CaptionsListListener;

public final class CaptionDispatcher extends EventDispatcher<CaptionsEventType> {
    public CaptionDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Runs on the handler thread; the listener set is read when the task runs, so listeners
     * removed after posting are not called.
     */
    @Override
    void dispatch(CaptionsEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case CAPTIONS_LIST:
                CaptionsListEvent captionsListEvent = (CaptionsListEvent) event;
                for (Listener listener : listeners) {
                    ((CaptionsListListener) listener).onCaptionsList(captionsListEvent);
                }
                break;
            // The cast needs a CaptionsChangedEvent; any other class posted under this type throws
            // when the task runs.
            case CAPTIONS_CHANGED:
                CaptionsChangedEvent captionsChangedEvent = (CaptionsChangedEvent) event;
                for (Listener listener : listeners) {
                    ((CaptionsChangedListener) listener).onCaptionsChanged(captionsChangedEvent);
                }
                break;
        }
    }
}
