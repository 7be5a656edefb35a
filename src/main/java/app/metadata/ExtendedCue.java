/*
 * Cue that passes its id and its start and end seconds to ParentKey. It adds a string attribute
 * map, a category, an optional expiry date and a duration.
 */
package app.metadata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

public class ExtendedCue extends ParentKey {
    private final Map<String, String> attributes;
    private final String category;
    private final Date expiry;
    private final double duration;

    /**
     * Only expiry may be null; the map and the other objects are stored by reference as passed in.
     */
    public ExtendedCue(@NonNull String id, double timeSecs, double endTimeSecs, @NonNull Map<String, String> attributes, @NonNull String category, @Nullable Date expiry, double duration) {
        super(id, timeSecs, endTimeSecs);

        this.attributes = attributes;
        this.category = category;
        this.expiry = expiry;
        this.duration = duration;
    }
}
