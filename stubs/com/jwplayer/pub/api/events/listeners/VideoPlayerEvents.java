// Stands in for the JW Player SDK (not served by any registry): the player's listener interfaces.
package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.CompleteEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.ExternalMetadataEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.ReadyEvent;

/**
 * Groups one single-method listener interface per player event, each extending EventListener so it
 * can be registered under its event type.
 */
public interface VideoPlayerEvents {
    interface OnReadyListener extends EventListener {
        void onReady(ReadyEvent event);
    }

    interface OnPauseListener extends EventListener {
        void onPause(PauseEvent event);
    }

    interface OnExternalMetadataListener extends EventListener {
        void onExternalMetadata(ExternalMetadataEvent event);
    }

    interface OnPlayListener extends EventListener {
        void onPlay(PlayEvent event);
    }

    interface OnCompleteListener extends EventListener {
        void onComplete(CompleteEvent event);
    }

    interface OnFullscreenListener extends EventListener {
        void onFullscreen(FullscreenEvent event);
    }

    interface OnErrorListener extends EventListener {
        void onError(ErrorEvent event);
    }
}
