/*
 * Delivers the playback state events to their listeners, behind the ad-break gate of
 * FilteredDispatcher. Outside an IMA_DAI ad break, every type is delivered. During such a break,
 * only ERROR and WARNING get through. For example, while imaDai is set, a posted PAUSE is dropped
 * in the base dispatch method, but an ERROR still reaches every error listener registered when the
 * task runs.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayEvent;
import events.CompleteEvent;
import events.ErrorEvent;
import events.PlayerEvent;
import events.Listener;
import events.FirstFrameEvent;
import events.IdleEvent;
import events.PlaybackRateChangedEvent;
import events.WarningEvent;
import events.PauseEvent;
import events.BufferEvent;

import eventtypes.PlaybackEventType;

import java.util.Set;

import listeners.BufferListener;
import listeners.CompleteListener;
import listeners.ErrorListener;
import listeners.FirstFrameListener;
import listeners.IdleListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaybackRateChangedListener;
import listeners.WarningListener;

public final class PlaybackDispatcher extends FilteredDispatcher<PlaybackEventType> {
    public PlaybackDispatcher(
            Handler handler,
            PlaylistDispatcher playlistDispatcher,
            AdEventDispatcher adDispatcher
    ) {
        // Only these two types are kept during an IMA_DAI break; adding a constant here lets that
        // type through the gate as well.
        super(handler, playlistDispatcher, adDispatcher, new PlaybackEventType[] {
                PlaybackEventType.ERROR,
                PlaybackEventType.WARNING
        });
    }

    /**
     * Reached only for events that passed the gate; each branch casts the event to the class for
     * its type and then calls one callback per listener.
     */
    @Override
    void dispatchEnabled(PlaybackEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            // Filtered out while imaDai is set, so play listeners get nothing between the start
            // and end of an IMA_DAI break.
            case PLAY:
                PlayEvent playEvent = (PlayEvent) event;
                for (Listener listener : listeners) {
                    ((PlayListener) listener).onPlay(playEvent);
                }
                break;
            case PAUSE:
                PauseEvent pauseEvent = (PauseEvent) event;
                for (Listener listener : listeners) {
                    ((PauseListener) listener).onPause(pauseEvent);
                }
                break;
            // BUFFER is a playback type and is filtered during an IMA_DAI break;
            // BufferDispatcher's BUFFER_CHANGE type is not subject to this gate.
            case BUFFER:
                BufferEvent bufferEvent = (BufferEvent) event;
                for (Listener listener : listeners) {
                    ((BufferListener) listener).onBuffer(bufferEvent);
                }
                break;
            case IDLE:
                IdleEvent idleEvent = (IdleEvent) event;
                for (Listener listener : listeners) {
                    ((IdleListener) listener).onIdle(idleEvent);
                }
                break;
            // COMPLETE is dropped during an IMA_DAI break; BEFORE_COMPLETE belongs to the ad
            // dispatcher and is not affected by this gate.
            case COMPLETE:
                CompleteEvent completedEvent = (CompleteEvent) event;
                for (Listener listener : listeners) {
                    ((CompleteListener) listener).onComplete(completedEvent);
                }
                break;
            case FIRST_FRAME:
                FirstFrameEvent firstFrameEvent = (FirstFrameEvent) event;
                for (Listener listener : listeners) {
                    ((FirstFrameListener) listener).onFirstFrame(firstFrameEvent);
                }
                break;
            // One of the two enabled types, so error listeners are called even during an IMA_DAI
            // break.
            case ERROR:
                ErrorEvent errorEvent = (ErrorEvent) event;
                for (Listener listener : listeners) {
                    ((ErrorListener) listener).onError(errorEvent);
                }
                break;
            // Also enabled, so warnings pass the gate under the same conditions as errors.
            case WARNING:
                WarningEvent warningEvent = (WarningEvent) event;
                for (Listener listener : listeners) {
                    ((WarningListener) listener).onWarning(warningEvent);
                }
                break;
            // The cast needs a PlaybackRateChangedEvent; a listener that throws stops the loop for
            // the listeners after it.
            case PLAYBACK_RATE_CHANGED:
                PlaybackRateChangedEvent pbrEvent = (PlaybackRateChangedEvent) event;
                for (Listener listener : listeners) {
                    ((PlaybackRateChangedListener) listener).onPlaybackRateChanged(pbrEvent);
                }
                break;
        }
    }
}
