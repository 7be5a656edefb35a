/*
 * Chrome client for the web player that turns console errors from known player scripts into setup
 * errors or setup warnings, but only until the player reports ready. The constructor registers the
 * instance for the dispatcher's READY event. onReady then sets a flag, and after that console
 * messages are only passed to the base client. The client also supplies a transparent 100 by 100
 * default video poster.
 */
package app.webplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import listeners.ReadyListener;

import player.dispatch.PlayerStateDispatcher;

import events.ReadyEvent;

import eventtypes.SetupEventType;

import player.setup.SetupErrorHandler;

public final class PlayerErrorReporter extends WebChromeClient implements ReadyListener {

    public final SetupErrorHandler errorHandler;
    /**
     * False until the first READY event arrives, and never reset after that.
     */
    private boolean ready = false;

    public PlayerErrorReporter(PlayerStateDispatcher dispatcher, SetupErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        dispatcher.addListener(SetupEventType.READY, this);
    }



    @Override
    public final void onReady(ReadyEvent ready) {
        this.ready = true;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // A fresh ARGB_8888 bitmap filled with the transparent color, so no poster image shows
        // before playback.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        return bitmap;
    }

    /**
     * Reports player scripts that log errors before the player is ready.
     */
    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        // Only ERROR-level messages received before ready are examined. Every other message is
        // just forwarded.
        if(!this.ready) {
            String originalSourceId;
            switch(message.messageLevel()) {
                case ERROR:
                    // Scripts are matched by substring of the message's source id, and the first
                    // match wins. An error from a script that matches none of the names is not
                    // reported.
                    originalSourceId = message.sourceId();
                    // Errors from html5_provider_mobile.js, native-playlistItem-callback.js,
                    // native_provider_pool.js and polyfills.parseFromString.js become setup
                    // errors. Errors from the other listed scripts only become warnings. Each
                    // script passes its own numeric code unchanged.
                    if(originalSourceId.contains("html5_provider_mobile.js")) {
                        this.errorHandler.onSetupError("Sorry, the video player failed to load", null, 104001);
                    } else if(originalSourceId.contains("casting-provider-sdk.js")) {
                        this.errorHandler.onSetupWarning("Failed to load a component of the player", 304002);
                    } else if(originalSourceId.contains("casting-plugin-sdk.js")) {
                        this.errorHandler.onSetupWarning("Failed to load a component of the player", 304003);
                    } else if(originalSourceId.contains("dai-plugin-sdk.js")) {
                        this.errorHandler.onSetupWarning("Failed to load a component of the player", 304004);
                    } else if(originalSourceId.contains("ima-plugin-sdk.js")) {
                        this.errorHandler.onSetupWarning("Failed to load a component of the player", 304005);
                    } else if(originalSourceId.contains("related.js")) {
                        this.errorHandler.onSetupWarning("Failed to load a component of the player", 304006);
                    } else if(originalSourceId.contains("mobile_workarounds.js")) {
                        this.errorHandler.onSetupWarning("Failed to load a component of the player", 304007);
                    } else if(originalSourceId.contains("native-playlistItem-callback.js")) {
                        this.errorHandler.onSetupError("Sorry, the video player failed to load", null, 104009);
                    } else if(originalSourceId.contains("native_provider_pool.js")) {
                        this.errorHandler.onSetupError("Sorry, the video player failed to load", null, 104010);
                    } else if(originalSourceId.contains("polyfills.parseFromString.js")) {
                        this.errorHandler.onSetupError("Sorry, the video player failed to load", null, 104011);
                    }

                    break;
            }
        }

        // Always delegates, so the base client's return value is used whether or not an error was
        // reported.
        return super.onConsoleMessage(message);
    }

}
