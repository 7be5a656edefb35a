/*
 * Room entity for one stored analytics event. create asks the event for its payload for a session,
 * stores the payload parsed as JSON, and records its UTF-8 byte length. EventDao sums those
 * lengths when it trims the table. equals and hashCode compare every column, including the
 * generated id. EventRow is the narrower projection that EventDao reads and deletes.
 */
package app.events;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.util.ObjectsCompat;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.urbanairship.json.JsonValue;

import java.nio.charset.StandardCharsets;

import com.urbanairship.analytics.Event;
import com.urbanairship.json.JsonException;

@Entity(tableName = "events")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EventEntity {
    /**
     * New entities hold 0 here until Room assigns an id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String type;
    public String eventId;
    public String time;
    public JsonValue data;
    public String sessionId;
    /**
     * Counts UTF-8 bytes, not characters; for example, "é" adds 2.
     */
    public int eventSize;

    EventEntity(String type, String eventId, String time, JsonValue data, String sessionId, int eventSize) {
        this.type = type;
        this.eventId = eventId;
        this.time = time;
        this.data = data;
        this.sessionId = sessionId;
        this.eventSize = eventSize;
    }

    public static EventEntity create(@NonNull Event event, @NonNull String sessionId) throws JsonException {
        // The payload is parsed right away. Malformed JSON throws JsonException and no entity is
        // created.
        String eventBody = event.createEventPayload(sessionId);
        JsonValue localData = JsonValue.parseString(eventBody);
        int eventSize = eventBody.getBytes(StandardCharsets.UTF_8).length;
        return new EventEntity(event.getType(), event.getEventId(), event.getTime(), localData, sessionId, eventSize);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            EventEntity event = (EventEntity) other;
            // The id is compared too, so an unsaved entity with id 0 never equals its stored copy.
            return this.id == event.id && this.eventSize == event.eventSize && ObjectsCompat.equals(this.type, event.type) && ObjectsCompat.equals(this.eventId, event.eventId) && ObjectsCompat.equals(this.time, event.time) && ObjectsCompat.equals(this.data, event.data) && ObjectsCompat.equals(this.sessionId, event.sessionId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(this.id, this.type, this.eventId, this.time, this.data, this.sessionId, this.eventSize);
    }

    @Ignore
    @Override
    public String toString() {
        return "EventEntity{id=" + this.id + ", type='" + this.type + '\'' + ", eventId='" + this.eventId + '\'' + ", time=" + this.time + ", data='" + this.data.toString() + '\'' + ", sessionId='" + this.sessionId + '\'' + ", eventSize=" + this.eventSize + '}';
    }

    /**
     * Fields match the columns selected by getEvents. Deleting through the partial entity matches
     * rows by the id primary key.
     */
    public static class EventRow {
        public int id;

        public String eventId;

        public JsonValue data;

        public EventRow(int id, String eventId, JsonValue data) {
            this.id = id;
            this.eventId = eventId;
            this.data = data;
        }
    }
}
