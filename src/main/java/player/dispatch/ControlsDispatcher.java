/*
 * Delivers control bar events, control bar visibility events and display click events to their
 * listeners. The base class keeps a set for each type and posts each event to the handler; this
 * switch casts the event and makes the typed call.
 */
package player.dispatch;

import android.os.Handler;

import events.ControlBarVisibilityEvent;
import events.ControlsEvent;
import events.DisplayClickEvent;
import events.PlayerEvent;
import events.Listener;

import eventtypes.ControlsEventType;

import java.util.Set;

import listeners.ControlBarVisibilityListener;
import listeners.ControlsListener;
import listeners.DisplayClickListener;

public final class ControlsDispatcher extends EventDispatcher<ControlsEventType> {
    public ControlsDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * The switch has no default branch, so a ControlsEventType without a case is posted but
     * reaches no listener.
     */
    @Override
    void dispatch(ControlsEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case CONTROLS:
                ControlsEvent controlsEvent = (ControlsEvent) event;
                for (Listener listener : listeners) {
                    ((ControlsListener) listener).onControls(controlsEvent);
                }
                break;
            // Display click listeners are called in the iteration order of the copy-on-write set,
            // which is the order in which they were added.
            case DISPLAY_CLICK:
                DisplayClickEvent displayClickEvent = (DisplayClickEvent) event;
                for (Listener listener : listeners) {
                    ((DisplayClickListener) listener).onDisplayClick(displayClickEvent);
                }
                break;
            // The cast requires a ControlBarVisibilityEvent; a mismatched event throws a
            // ClassCastException on the handler thread, and the remaining listeners are not
            // called.
            case CONTROLBAR_VISIBILITY:
                ControlBarVisibilityEvent controlBarVisibilityEvent = (ControlBarVisibilityEvent) event;
                for (Listener listener : listeners) {
                    ((ControlBarVisibilityListener) listener).onControlBarVisibility(controlBarVisibilityEvent);
                }
                break;
        }
    }
}
