/*
 * Wraps a list of ExoPlayer ID3 frames as one TimedCue whose start is always -1.
 */
package app.metadata;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;

import java.util.List;

public class Id3CueList implements TimedCue {
    private final List<Id3Frame> frames;

    public Id3CueList(List<Id3Frame> frames) {
        this.frames = frames;
    }

    @Override
    public double getStart() {
        return -1;
    }

}
