/*
 * Delivers audio track list events and track change events to their listeners on the handler's
 * thread. The base class stores the listeners and posts the events, and this switch makes the
 * typed call for each one.
 */
package player.dispatch;

import android.os.Handler;

import events.AudioTrackChangedEvent;
import events.AudioTracksEvent;
import events.PlayerEvent;
import events.Listener;

import eventtypes.AudioTrackEventType;

import java.util.Set;

import listeners.AudioTrackChangedListener;
import listeners.AudioTracksListener;

public final class AudioTrackDispatcher extends EventDispatcher<AudioTrackEventType> {
    public AudioTrackDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Each branch casts the event to the class for its type; posting a mismatched event class
     * fails with a ClassCastException when the task runs.
     */
    @Override
    void dispatch(AudioTrackEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case AUDIO_TRACKS:
                AudioTracksEvent audioTracksEvent = (AudioTracksEvent) event;
                for (Listener listener : listeners) {
                    ((AudioTracksListener) listener).onAudioTracks(audioTracksEvent);
                }
                break;
            // Called for every listener registered for AUDIO_TRACK_CHANGED at the moment the
            // posted task runs.
            case AUDIO_TRACK_CHANGED:
                AudioTrackChangedEvent audioTrackChangedEvent = (AudioTrackChangedEvent) event;
                for (Listener listener : listeners) {
                    ((AudioTrackChangedListener) listener).onAudioTrackChanged(audioTrackChangedEvent);
                }
                break;
        }
    }
}
