package app.metadata;

import androidx.annotation.NonNull;

/**
 * The id and time range, in seconds, that every cue keeps.
 */
public abstract class ParentKey {
    private final String id;
    private final double timeSecs;
    private final double endTimeSecs;

    public ParentKey(@NonNull String id, double timeSecs, double endTimeSecs) {
        this.id = id;
        this.timeSecs = timeSecs;
        this.endTimeSecs = endTimeSecs;
    }
}
