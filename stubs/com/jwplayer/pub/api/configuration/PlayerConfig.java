// Stands in for the JW Player SDK (not served by any registry): the player set-up. m() is a getter the SDK
// ships shrunk whose real name is unknown.
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

/**
 * Carries the playlist, autostart, mute and UI settings copied from its builder, and m() returns
 * the same UI settings as getUiConfig; isFullscreen and getStretching return fixed values that no
 * setting changes.
 */
public class PlayerConfig {
    private final List<PlaylistItem> playlist;
    private final boolean autostart;
    private final boolean mute;
    private final UiConfig uiConfig;

    private PlayerConfig(Builder builder) {
        this.playlist = builder.playlist;
        this.autostart = builder.autostart;
        this.mute = builder.mute;
        this.uiConfig = builder.uiConfig;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public boolean getMute() {
        return mute;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }

    public UiConfig m() {
        return uiConfig;
    }

    public boolean isFullscreen() {
        return false;
    }

    public String getStretching() {
        return "uniform";
    }

    public static class Builder {
        private List<PlaylistItem> playlist;
        private boolean autostart;
        private boolean mute;
        private UiConfig uiConfig = new UiConfig.Builder().build();

        public Builder() {
        }

        public Builder(PlayerConfig config) {
            this.playlist = config.playlist;
            this.autostart = config.autostart;
            this.mute = config.mute;
            this.uiConfig = config.uiConfig;
        }

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder autostart(boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        public Builder mute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder uiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
