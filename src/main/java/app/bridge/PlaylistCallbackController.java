/*
 * Lets page JavaScript hand a playlist item to app code. The constructor queues registration of
 * this object as a JavaScript interface named bridgeName. JavaScript then calls
 * onPlaylistItemCallbackInvoked with the item as a JSON string and its index. If callback is set,
 * the parsed item goes to it; otherwise the page's promise is resolved without a replacement
 * through listener.
 */
package app.bridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import listeners.PlaylistItemCallbackListener;

import org.json.JSONException;

import parsing.PlaylistItemParser;

public final class PlaylistCallbackController {

    /**
     * Read on every JavaScript call, so null at that moment selects the resolve path.
     */
    public PlaylistItemCallbackListener callback;

    public final JsPlayerApi listener;
    final PlaylistItemParser parser;

    public PlaylistCallbackController(Handler mainUiHandler, WebView webView, JsPlayerApi jsPlayerApi, PlaylistItemParser playlistItemParser) {
        this.listener = jsPlayerApi;
        this.parser = playlistItemParser;
        // WebView methods must be called on the UI thread, so registration is posted rather than
        // done inline; calls from JavaScript can arrive only after it has run.
        mainUiHandler.post(() -> registerInterface(webView));
    }
    private final String bridgeName = "SDKPlaylistItemCallbackController";
    /**
     * The same completion object is passed to every callback invocation.
     */
    private PlaylistItemCallbackListener.Completion defaultCallback = new PlaylistItemCallbackListener.Completion() {
    };

    private void registerInterface(WebView webView) {
        webView.addJavascriptInterface(this, bridgeName);
    }

    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String playlistItem, int index) {
        if (callback != null) {
            PlaylistItem item = null;
            // On a JSON error item stays null, and the callback is still invoked with null.
            try {
               item = parser.parse(playlistItem);
            } catch (JSONException ignored) {
            }
            callback.onPlaylistItemCallback(defaultCallback, item, index);
        } else {
            // Without a registered callback the item is used unchanged
            listener.resolvePromise2(null);
        }
    }
}
