// Stands in for the JW Player SDK (not served by any registry): a player that never plays: every setup
// reports READY, then PLAY when the config starts by itself (the first item is tried), and ends in an ERROR
// event, each posted on the main thread to its listeners. The licence key is not looked at.
package com.jwplayer.pub.view;

import android.os.Handler;
import android.os.Looper;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.listeners.EventListener;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class UnavailablePlayer implements JWPlayer {
    static final String NOT_AVAILABLE = "The JW Player SDK is not part of this build: the video cannot be played.";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<EventType, Set<EventListener>> listeners = new EnumMap<>(EventType.class);
    private boolean fullscreen;

    @Override
    public void setup(PlayerConfig config) {
        mainHandler.post(() -> {
            for (EventListener listener : listenersOf(EventType.READY)) {
                ((VideoPlayerEvents.OnReadyListener) listener).onReady(new ReadyEvent());
            }
            for (EventListener listener : config.getAutostart() ? listenersOf(EventType.PLAY) : Set.<EventListener>of()) {
                ((VideoPlayerEvents.OnPlayListener) listener).onPlay(new PlayEvent());
            }
            for (EventListener listener : listenersOf(EventType.ERROR)) {
                ((VideoPlayerEvents.OnErrorListener) listener).onError(new ErrorEvent(NOT_AVAILABLE));
            }
        });
    }

    @Override
    public void addListener(EventType type, EventListener listener) {
        listenersOf(type).add(listener);
    }

    @Override
    public void removeListener(EventType type, EventListener listener) {
        listenersOf(type).remove(listener);
    }

    @Override
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        this.fullscreen = fullscreen;
        for (EventListener listener : listenersOf(EventType.FULLSCREEN)) {
            ((VideoPlayerEvents.OnFullscreenListener) listener).onFullscreen(new FullscreenEvent(fullscreen));
        }
    }

    @Override
    public boolean getFullscreen() {
        return fullscreen;
    }

    @Override
    public void setExternalMetadata(List<ExternalMetadata> metadata) {
        // Nothing plays, so no position ever reaches the metadata.
    }

    private Set<EventListener> listenersOf(EventType type) {
        Set<EventListener> set = listeners.get(type);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            listeners.put(type, set);
        }
        return set;
    }
}
