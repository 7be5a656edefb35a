// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;

public enum PlaylistEventType implements EventType {
    PLAYLIST(PlaylistListener.class),
    PLAYLIST_ITEM(PlaylistItemListener.class),
    PLAYLIST_COMPLETE(PlaylistCompleteListener.class);

    private final Class<? extends Listener> listenerClass;

    PlaylistEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
