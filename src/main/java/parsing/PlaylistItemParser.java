package parsing;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import org.json.JSONException;

/**
 * Reads a playlist item from the web player's JSON.
 */
public interface PlaylistItemParser {
    PlaylistItem parse(String json) throws JSONException;
}
