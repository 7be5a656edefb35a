// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.PlaylistEvent;
import events.Listener;

public interface PlaylistListener extends Listener {
    void onPlaylist(PlaylistEvent event);
}
