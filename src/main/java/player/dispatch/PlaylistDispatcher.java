/*
 * Delivers the playlist, playlist item and playlist complete events to their listeners on the
 * handler thread. Besides application listeners, each FilteredDispatcher registers itself here for
 * PLAYLIST_ITEM, so this dispatcher also resets their ad-break filtering when a new item is
 * delivered.
 */
package player.dispatch;

import android.os.Handler;

import events.PlaylistCompleteEvent;
import events.PlaylistEvent;
import events.PlaylistItemEvent;
import events.PlayerEvent;
import events.Listener;

import eventtypes.PlaylistEventType;

import java.util.Set;

import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;

public final class PlaylistDispatcher extends EventDispatcher<PlaylistEventType> {
    public PlaylistDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Each branch casts the event to the class for its type; a mismatched event class throws a
     * ClassCastException on the handler thread.
     */
    @Override
    void dispatch(PlaylistEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case PLAYLIST:
                PlaylistEvent playlistEvent = (PlaylistEvent) event;
                for (Listener listener : listeners) {
                    ((PlaylistListener) listener).onPlaylist(playlistEvent);
                }
                break;
            // FilteredDispatcher instances in this set clear their imaDai flag when called here,
            // so filtered types pass again from their next dispatch.
            case PLAYLIST_ITEM:
                PlaylistItemEvent playlistItemEvent = (PlaylistItemEvent) event;
                for (Listener listener : listeners) {
                    ((PlaylistItemListener) listener).onPlaylistItem(playlistItemEvent);
                }
                break;
            // Only listeners registered for PLAYLIST_COMPLETE are called; listeners for
            // PLAYLIST_ITEM are not notified here.
            case PLAYLIST_COMPLETE:
                PlaylistCompleteEvent playlistCompleteEvent = (PlaylistCompleteEvent) event;
                for (Listener listener : listeners) {
                    ((PlaylistCompleteListener) listener).onPlaylistComplete(playlistCompleteEvent);
                }
                break;
        }
    }
}
