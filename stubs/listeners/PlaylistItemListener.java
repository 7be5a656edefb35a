// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.PlaylistItemEvent;
import events.Listener;

public interface PlaylistItemListener extends Listener {
    void onPlaylistItem(PlaylistItemEvent event);
}
