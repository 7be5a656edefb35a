/*
 * Delivers seek range events to seek range listeners; the base class handles registration and
 * posting to the handler thread.
 */
package player.dispatch;

import android.os.Handler;

import core.SeekRangeEvent;
import core.SeekRangeEventType;
import core.SeekRangeListener;

import events.PlayerEvent;
import events.Listener;

import java.util.Set;

public final class SeekRangeDispatcher extends EventDispatcher<SeekRangeEventType> {
    public SeekRangeDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * The single branch casts the event to SeekRangeEvent and then calls onSeekRange for each
     * listener; any other type is ignored.
     */
    @Override
    void dispatch(SeekRangeEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case SEEK_RANGE:
                SeekRangeEvent seekRangeEvent = (SeekRangeEvent) event;
                for (Listener listener : listeners) {
                    ((SeekRangeListener) listener).onSeekRange(seekRangeEvent);
                }
                break;
        }
    }
}
