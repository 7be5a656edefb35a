/*
 * Cue that passes its id and its start and end seconds to ParentKey and also keeps a required
 * Date.
 */
package app.metadata;

import androidx.annotation.NonNull;

import java.util.Date;

public class DateCue extends ParentKey {
    private final Date date;

    public DateCue(@NonNull String id, double timeSecs, double endTimeSecs, @NonNull Date date) {
        super(id, timeSecs, endTimeSecs);
        this.date = date;
    }
}
