// Stands in for the JW Player SDK (not served by any registry): a marker between two playback positions (seconds).
package com.jwplayer.pub.api.media.playlists;

public class ExternalMetadata {
    private final int id;
    private final double startTime;
    private final double endTime;

    public ExternalMetadata(int id, double startTime, double endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }
}
