// Stands in for the JW Player SDK (not served by any registry): playback reached an external metadata entry.
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

public class ExternalMetadataEvent {
    private final ExternalMetadata externalMetadata;

    public ExternalMetadataEvent(ExternalMetadata externalMetadata) {
        this.externalMetadata = externalMetadata;
    }

    public ExternalMetadata getExternalMetadata() {
        return externalMetadata;
    }
}
