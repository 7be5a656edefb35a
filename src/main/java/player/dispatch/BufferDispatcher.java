/*
 * Delivers buffer change events to registered buffer change listeners. The base class queues each
 * event on the handler, and this single branch makes the typed call.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;
import events.BufferChangeEvent;

import eventtypes.BufferEventType;

import java.util.Set;

import listeners.BufferChangeListener;

public final class BufferDispatcher extends EventDispatcher<BufferEventType> {
    public BufferDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Any type without a case here is dropped without error; for BUFFER_CHANGE, the event must be
     * a BufferChangeEvent or the cast fails.
     */
    @Override
    void dispatch(BufferEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case BUFFER_CHANGE:
                BufferChangeEvent bufferChangeEvent = (BufferChangeEvent) event;
                for (Listener listener : listeners) {
                    ((BufferChangeListener) listener).onBufferChange(bufferChangeEvent);
                }
                break;
        }
    }
}
