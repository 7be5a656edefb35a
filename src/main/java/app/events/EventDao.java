/*
 * Room data access for the events table. It inserts events, replacing any row that has the same
 * key. It reads the oldest rows in batches and deletes either those rows or everything. It also
 * reports the table's total event size and row count, and can trim the table by removing whole
 * sessions. Trimming finds the oldest row, deletes every row of that row's session, and repeats
 * until the stored size fits the limit.
 */
package app.events;

import androidx.annotation.RestrictTo;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.urbanairship.util.UAStringUtil;

import java.util.List;

@Dao
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertEvent(EventEntity event);

    @Delete(entity = EventEntity.class)
    public abstract void deleteEvents(List<EventEntity.EventRow> keys);

    @Query("DELETE FROM events")
    public abstract void deleteAll();

    @Transaction
    @Query("SELECT id, eventId, data FROM events ORDER BY id ASC LIMIT :limit")
    public abstract List<EventEntity.EventRow> getEvents(int limit);

    @Query("SELECT SUM(eventSize) FROM events")
    public abstract int getTotalEventSize();

    @Query("SELECT COUNT(*) FROM events")
    public abstract int getEventCount();

    @Query("SELECT sessionId FROM events ORDER BY id ASC LIMIT 1")
    abstract String getOldestSessionId();

    @Query("DELETE FROM events WHERE sessionId = :sessionId")
    abstract int deleteBySession(String sessionId);

    /** Deletes whole sessions, oldest first, until the total event size is within the limit. */
    @Transaction
    public void trimToMaxSize(int maxSize) {
        String sessionToDelete;
        while (this.getTotalEventSize() > maxSize) {
            sessionToDelete = this.getOldestSessionId();
            // Stops if the oldest row has no session id, since no session could be matched for
            // deletion.
            if (UAStringUtil.isEmpty(sessionToDelete)) {
                return;
            }

            com.urbanairship.Logger.debug("Event database size exceeded. Deleting oldest session: %s", new Object[]{sessionToDelete});
            int rows = this.deleteBySession(sessionToDelete);
            com.urbanairship.Logger.debug("Deleted %d rows with session ID %s", new Object[]{rows, sessionToDelete});
            // Stops when a delete removes nothing. Without this the loop would repeat forever with
            // the size still above the limit.
            if (rows == 0) {
                return;
            }
        }

    }

}
