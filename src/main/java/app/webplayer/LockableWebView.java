/*
 * WebView that refuses to over-scroll and ignores script evaluation and the overridden load
 * methods once it has been destroyed. destroy sets a flag after the platform teardown finishes,
 * and each guarded method checks that flag first. A late call from a callback then does nothing
 * instead of reaching a torn-down view.
 */
package app.webplayer;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Map;

public final class LockableWebView extends WebView {

    /**
     * Set only by destroy and never cleared, so a destroyed instance stays locked for good.
     */
    private boolean destroyed;

    /**
     * Disables over-scrolling of the web player.
     */
    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Returning false reports that no over-scroll happened and skips the base handling.
        return false;
    }

    public LockableWebView(Context context) {
        super(context);
    }

    @Override
    public final void destroy() {
        super.destroy();
        // The flag is set after super.destroy, so any guarded call made during the platform
        // teardown still goes through.
        this.destroyed = true;
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if(!this.destroyed) {
            super.evaluateJavascript(script, resultCallback);
        }
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        if(!this.destroyed) {
            super.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (!this.destroyed) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!this.destroyed) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public final void postUrl(String url, byte[] postData) {
        if (!this.destroyed) {
            super.postUrl(url, postData);
        }
    }

    @Override
    public final void loadUrl(String url) {
        if (!this.destroyed) {
            super.loadUrl(url);
        }
    }
}
