// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import java.util.List;

public class PlaylistEvent extends PlayerEvent {
    private final List<PlaylistItem> playlist;

    public PlaylistEvent(List<PlaylistItem> playlist) {
        this.playlist = playlist;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }
}
