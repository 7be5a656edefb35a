/*
 * Wraps a list of ExoPlayer event messages as one TimedCue.
 */
package app.metadata;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.List;

public class EmsgCueList implements TimedCue {
    private final List<EventMessage> messages;

    public EmsgCueList(List<EventMessage> messages) {
        this.messages = messages;
    }

    /**
     * Returns -1, so this list carries no start time of its own.
     */
    @Override
    public double getStart() {
        return -1;
    }

}
