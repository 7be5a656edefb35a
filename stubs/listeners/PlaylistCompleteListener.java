// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.PlaylistCompleteEvent;
import events.Listener;

public interface PlaylistCompleteListener extends Listener {
    void onPlaylistComplete(PlaylistCompleteEvent event);
}
