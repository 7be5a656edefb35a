/*
 * Forwards VIEWABLE events only when they agree with the viewability last passed to a(boolean),
 * which it stores as its only state.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;
import events.ViewableEvent;

import java.util.Set;

import com.longtailvideo.jwplayer.player.e_2;
import listeners.ViewableListener;
import states.ViewableState;

public final class ViewabilityDispatcher extends EventDispatcher implements e_2.b {
    /**
     * Stays null until a is first called, so every VIEWABLE event before then is dropped.
     */
    private Boolean viewable = null;

    public ViewabilityDispatcher(Handler mainHandler) {
        super(mainHandler);
    }

    @Override
    public final void a(boolean viewable) {
        this.viewable = viewable;
    }

    @Override
    @SuppressWarnings("unchecked")
    final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        switch ((ViewableState) type) {
            case VIEWABLE:
                final ViewableEvent viewableEvent = (ViewableEvent) event;
                // Forward only events that match the last reported viewability
                if (viewable != null && viewableEvent.isViewable() == viewable) {
                    for (Listener listener : (Set<Listener>) listeners) {
                        ((ViewableListener) listener).onViewable(viewableEvent);
                    }
                }
        }
    }
}
