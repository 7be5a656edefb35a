// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public class PlaylistItemEvent extends PlayerEvent {
    private final int index;
    private final PlaylistItem item;

    public PlaylistItemEvent() {
        this(0, null);
    }

    public PlaylistItemEvent(int index, PlaylistItem item) {
        this.index = index;
        this.item = item;
    }

    public int getIndex() {
        return index;
    }

    public PlaylistItem getItem() {
        return item;
    }
}
