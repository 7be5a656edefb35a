/*
 * Delivers open events and close events to their listeners on the handler thread. The base class
 * holds the listener sets and posts each event, and this switch casts the event and makes the
 * typed call.
 */
package player.dispatch;

import android.os.Handler;

import events.OpenEvent;
import events.PlayerEvent;
import events.Listener;
import events.CloseEvent;

import eventtypes.OpenCloseEventType;

import java.util.Set;

import listeners.CloseListener;
import listeners.OpenListener;

public final class OpenCloseDispatcher extends EventDispatcher<OpenCloseEventType> {

    // region Constructors

    public OpenCloseDispatcher(Handler handler) {
        super(handler);
    }

    // endregion

    // region Overrides

    @Override
    void dispatch(
            OpenCloseEventType type,
            Set<Listener> listeners,
            PlayerEvent event
    ) {
        // A type without a case is ignored; each case casts the event once, before it loops over
        // the listeners.
        switch (type) {
            case OPEN:
                OpenEvent openEvent = (OpenEvent) event;
                for (Listener listener : listeners) {
                    ((OpenListener) listener).onOpen(openEvent);
                }
                break;
            // The cast needs a CloseEvent; any other class posted as CLOSE throws a
            // ClassCastException on the handler thread, and no close listener is called.
            case CLOSE:
                CloseEvent closeEvent = (CloseEvent) event;
                for (Listener listener : listeners) {
                    ((CloseListener) listener).onClose(closeEvent);
                }
                break;
        }
    }

    // endregion
}
