/*
 * Routes volume events by VolumeState. MUTE calls onMute with a MuteEvent, and VOLUME calls
 * onVolume with a VolumeChangeEvent, on each listener in the set.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;
import events.VolumeChangeEvent;
import events.MuteEvent;

import java.util.Set;

import listeners.MuteListener;
import listeners.VolumeListener;
import states.VolumeState;

public final class VolumeDispatcher extends EventDispatcher {
    public VolumeDispatcher(Handler mainHandler) {
        super(mainHandler);
    }

    @Override
    @SuppressWarnings("unchecked")
    final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        // Any other VolumeState constant is ignored. The set must hold only listeners of the type
        // matching the case, or the cast fails part way through the loop.
        switch ((VolumeState) type) {
            case MUTE:
                final MuteEvent muteEvent = (MuteEvent) event;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((MuteListener) listener).onMute(muteEvent);
                }
                return;
            case VOLUME:
                final VolumeChangeEvent volumeChangeEvent = (VolumeChangeEvent) event;
                for (Listener listener : (Set<Listener>) listeners) {
                    ((VolumeListener) listener).onVolume(volumeChangeEvent);
                }
                break;
        }
    }
}
