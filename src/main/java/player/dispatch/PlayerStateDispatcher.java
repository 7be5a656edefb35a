/*
 * Delivers the setup, ready and setup error events to their listeners on the handler thread. The
 * base class stores the listeners and posts each event, and this switch casts the event and makes
 * the typed call. None of these types is filtered by ad state, because this class extends
 * EventDispatcher directly.
 */
package player.dispatch;

import android.os.Handler;

import core.SetupEvent;
import core.SetupListener;

import events.ReadyEvent;
import events.PlayerEvent;
import events.Listener;
import events.SetupErrorEvent;

import eventtypes.SetupEventType;

import java.util.Set;

import listeners.ReadyListener;
import listeners.SetupErrorListener;

public final class PlayerStateDispatcher extends EventDispatcher<SetupEventType> {
    public PlayerStateDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * There is no default branch: a SetupEventType without a case is posted but reaches no
     * listener.
     */
    @Override
    void dispatch(SetupEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            // The event and listener types for SETUP come from the core package, unlike the other
            // two branches; the cast still has to match the posted class.
            case SETUP:
                SetupEvent setupEvent = (SetupEvent) event;
                for (Listener listener : listeners) {
                    ((SetupListener) listener).onSetup(setupEvent);
                }
                break;
            case READY:
                ReadyEvent readyEvent = (ReadyEvent) event;
                for (Listener listener : listeners) {
                    ((ReadyListener) listener).onReady(readyEvent);
                }
                break;
            // The cast needs a SetupErrorEvent; a mismatched event throws a ClassCastException
            // when the task runs.
            case SETUP_ERROR:
                SetupErrorEvent setupErrorEvent = (SetupErrorEvent) event;
                for (Listener listener : listeners) {
                    ((SetupErrorListener) listener).onSetupError(setupErrorEvent);
                }
                break;
        }
    }
}
