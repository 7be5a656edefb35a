// Stands in for the JW Player SDK (not served by any registry): one item of a playlist.
package com.jwplayer.pub.api.media.playlists;

/**
 * Unlike the SDK's PlaylistItem, this stub keeps file, title and mediaId but offers no getters for
 * them.
 */
public class PlaylistItem {
    private final String file;
    private final String title;
    private final String mediaId;

    private PlaylistItem(String file, String title, String mediaId) {
        this.file = file;
        this.title = title;
        this.mediaId = mediaId;
    }

    public static class Builder {
        private String file;
        private String title;
        private String mediaId;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(file, title, mediaId);
        }
    }
}
