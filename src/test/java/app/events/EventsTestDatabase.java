package app.events;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/** A database holding only the events table, for the DAO's tests. */
@Database(entities = {EventEntity.class}, version = 1, exportSchema = false)
@TypeConverters({JsonValueConverter.class})
public abstract class EventsTestDatabase extends RoomDatabase {
    public abstract EventDao eventDao();
}
