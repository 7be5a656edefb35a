/*
 * Routes interaction events by InteractionState. OPEN, CLOSE and CLICK each cast the event to its
 * matching class and call the matching callback on every listener, in the set's iteration order.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;
import events.ClickEvent;
import events.ControlCloseEvent;
import events.ControlOpenEvent;

import java.util.Set;

import listeners.ClickListener;
import listeners.ControlCloseListener;
import listeners.ControlOpenListener;
import states.InteractionState;

public final class InteractionDispatcher extends EventDispatcher {
    public InteractionDispatcher(Handler mainHandler) {
        super(mainHandler);
    }

    @Override
    @SuppressWarnings("unchecked")
    final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        // Other InteractionState constants fall through with no effect. A different enum type
        // fails this cast, and a null type throws NullPointerException from the enum switch.
        switch ((InteractionState) type) {
            case OPEN:
                // The event is cast once before the loop, so a mismatched event throws
                // ClassCastException even when the listener set is empty, and then no listener is
                // called.
                final ControlOpenEvent controlOpenEvent = (ControlOpenEvent) event;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((ControlOpenListener) listener).onControlOpen(controlOpenEvent);
                }
                return;
            case CLOSE:
                final ControlCloseEvent controlCloseEvent = (ControlCloseEvent) event;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((ControlCloseListener) listener).onControlClose(controlCloseEvent);
                }
                return;
            case CLICK:
                final ClickEvent clickEvent = (ClickEvent) event;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((ClickListener) listener).onClick(clickEvent);
                }
                break;
        }
    }
}
