// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
package com.urbanairship.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

import com.urbanairship.json.JsonException;

/**
 * An analytics event: its type, a unique id and the time it was made (seconds since the epoch,
 * with milliseconds as decimals), plus the data of the event kind.
 */
public abstract class Event {
    private final String eventId = UUID.randomUUID().toString();
    private final String time = String.format(Locale.ROOT, "%.3f", System.currentTimeMillis() / 1000.0);

    public abstract String getType();

    /** The data of this event kind. */
    protected abstract JSONObject getEventData();

    public String getEventId() {
        return eventId;
    }

    public String getTime() {
        return time;
    }

    /** The event as JSON text: type, event_id, time and its data with the session id added. */
    public String createEventPayload(String sessionId) throws JsonException {
        try {
            JSONObject data = new JSONObject(getEventData().toString());
            data.put("session_id", sessionId);
            JSONObject payload = new JSONObject();
            payload.put("type", getType());
            payload.put("event_id", eventId);
            payload.put("time", time);
            payload.put("data", data);
            return payload.toString();
        } catch (JSONException e) {
            throw new JsonException("Unable to write the event payload", e);
        }
    }
}
