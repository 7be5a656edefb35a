// Stands in for the JW Player SDK (not served by any registry): the player a JWPlayerView holds.
package com.jwplayer.pub.api;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.listeners.EventListener;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import java.util.List;

public interface JWPlayer {
    void setup(PlayerConfig config);

    void addListener(EventType type, EventListener listener);

    void removeListener(EventType type, EventListener listener);

    void setFullscreen(boolean fullscreen, boolean allowRotation);

    boolean getFullscreen();

    void setExternalMetadata(List<ExternalMetadata> metadata);
}
