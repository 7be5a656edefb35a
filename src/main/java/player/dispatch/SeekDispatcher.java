/*
 * Delivers seek, seeked and time events to listeners by SeekState. It extends FilteredDispatcher
 * and implements dispatchEnabled rather than dispatch.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;
import events.SeekEvent;
import events.SeekedEvent;
import events.TimeEvent;

import java.util.Set;

import listeners.SeekListener;
import listeners.SeekedListener;
import listeners.TimeListener;
import states.SeekState;

public final class SeekDispatcher extends FilteredDispatcher {
    public SeekDispatcher(Handler mainHandler, PlaylistDispatcher playlistDispatcher, AdEventDispatcher adEventDispatcher) {
        // Hands the playlist and ad dispatchers to FilteredDispatcher, along with a fresh empty
        // SeekState array for each instance.
        super(mainHandler, playlistDispatcher, adEventDispatcher, new SeekState[0]);
    }

    @Override
    @SuppressWarnings("unchecked")
    final void dispatchEnabled(Enum type, Set listeners, PlayerEvent e) {
        // Only SEEK, SEEKED and TIME are handled, and other constants do nothing. A null type
        // throws NullPointerException from the enum switch.
        switch ((SeekState) type) {
            case SEEK:
                final SeekEvent seekEvent = (SeekEvent) e;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((SeekListener) listener).onSeek(seekEvent);
                }
                return;
            case SEEKED:
                final SeekedEvent seekedEvent = (SeekedEvent) e;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((SeekedListener) listener).onSeeked(seekedEvent);
                }
                return;
            case TIME:
                // TIME events share this dispatcher with the seek pair. As with the other cases,
                // the event is cast to TimeEvent before the listener loop starts.
                final TimeEvent timeEvent = (TimeEvent) e;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((TimeListener) listener).onTime(timeEvent);
                }
                break;
        }
    }
}
