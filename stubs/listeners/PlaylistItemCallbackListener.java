// Stands in for the JW Player SDK (not served by any registry): the app's hook that may replace a playlist item
// before it plays; Completion is how it hands the item back.
package listeners;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public interface PlaylistItemCallbackListener {
    void onPlaylistItemCallback(Completion completion, PlaylistItem item, int index);

    interface Completion {
    }
}
