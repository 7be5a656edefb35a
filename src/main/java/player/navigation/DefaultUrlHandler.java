/*
 * Hands a URL from the web player to the system as a view intent, so another app opens it; when no
 * app can, the failure is logged, not thrown.
 */
package player.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import logging.Logger;
import player.api.UrlHandler;

/**
 * Opens the URL in whatever app handles it (usually the browser), outside the player.
 */
public final class DefaultUrlHandler implements UrlHandler {
    private final Context context;

    public DefaultUrlHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed to start an activity from a context that is not itself an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(e, "No app opens %s", url);
        }
    }
}
