package app.events;

import androidx.room.TypeConverter;

import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonValue;

/** Stores a JsonValue as its JSON text, as a database holding the events table must. */
public class JsonValueConverter {
    @TypeConverter
    public static String toText(JsonValue value) {
        return value == null ? null : value.toString();
    }

    @TypeConverter
    public static JsonValue fromText(String text) {
        if (text == null) {
            return null;
        }
        try {
            return JsonValue.parseString(text);
        } catch (JsonException e) {
            throw new IllegalStateException(e);
        }
    }
}
