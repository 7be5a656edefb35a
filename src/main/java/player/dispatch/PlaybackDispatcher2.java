/*
 * Routes playback events by PlaybackState. OPEN, CLOSE and PLAY each cast the event and every
 * listener to the matching types, then call onOpen, onClose or onPlay on each listener.
 */
package player.dispatch;

import android.os.Handler;

import events.CloseEvent;
import events.OpenEvent;
import events.PlayEvent;
import events.PlayerEvent;
import events.Listener;

import java.util.Set;

import listeners.PlayListener;
import listeners.CloseListener;
import listeners.OpenListener;
import states.PlaybackState;

public final class PlaybackDispatcher2 extends EventDispatcher {
    public PlaybackDispatcher2(Handler mainHandler) {
        super(mainHandler);
    }

    @Override
    @SuppressWarnings("unchecked")
    final void dispatch(Enum type, Set listeners, final PlayerEvent event) {
        switch ((PlaybackState) type) {
            case OPEN:
                final OpenEvent openEvent = (OpenEvent) event;
                // Every listener in the set must implement OpenListener. One that does not throws
                // ClassCastException midway, after the listeners before it have already run.
                for (Listener listener : (Set<Listener>) listeners) {
                    ((OpenListener) listener).onOpen(openEvent);
                }
                // return and break both leave the method here, since no code follows the switch.
                return;
            case CLOSE:
                final CloseEvent closeEvent = (CloseEvent) event;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((CloseListener) listener).onClose(closeEvent);
                }
                return;
            case PLAY:
                final PlayEvent playEvent = (PlayEvent) event;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((PlayListener) listener).onPlay(playEvent);
                }
                break;
        }
    }
}
