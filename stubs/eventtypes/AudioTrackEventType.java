// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.AudioTrackChangedListener;
import listeners.AudioTracksListener;

public enum AudioTrackEventType implements EventType {
    AUDIO_TRACKS(AudioTracksListener.class),
    AUDIO_TRACK_CHANGED(AudioTrackChangedListener.class);

    private final Class<? extends Listener> listenerClass;

    AudioTrackEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
