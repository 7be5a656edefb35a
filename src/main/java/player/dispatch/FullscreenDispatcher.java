/*
 * Delivers fullscreen events by overriding dispatch: a FULLSCREEN type casts the event to
 * FullscreenEvent and calls onFullscreen on each listener in the set.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;
import events.FullscreenEvent;

import java.util.Set;

import listeners.FullscreenListener;
import states.FullscreenState;

public final class FullscreenDispatcher extends EventDispatcher {
    public FullscreenDispatcher(Handler mainHandler) {
        super(mainHandler);
    }

    @Override
    @SuppressWarnings("unchecked")
    final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        // A type that is not a FullscreenState throws ClassCastException here, and any constant
        // other than FULLSCREEN does nothing.
        switch ((FullscreenState) type) {
            case FULLSCREEN:
                final FullscreenEvent fullscreenEvent = (FullscreenEvent) event;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((FullscreenListener) listener).onFullscreen(fullscreenEvent);
                }
                break;
        }
    }
}
