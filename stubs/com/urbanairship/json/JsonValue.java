// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
// A small working replacement: a parsed JSON value held as org.json values.
package com.urbanairship.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A JSON value: object, array, string, number, boolean or null. Two values are equal when they
 * hold the same JSON, whatever the order of object keys.
 */
public class JsonValue {
    /** A JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL. */
    private final Object value;

    private JsonValue(Object value) {
        this.value = value;
    }

    /** Parses one JSON value from the string; anything after it, or bad JSON, throws. */
    public static JsonValue parseString(String json) throws JsonException {
        if (json == null) {
            throw new JsonException("Unable to parse null", null);
        }
        try {
            JSONTokener tokener = new JSONTokener(json);
            Object parsed = tokener.nextValue();
            if (tokener.more()) {
                throw new JsonException("Unexpected text after the JSON value: " + json, null);
            }
            return new JsonValue(parsed);
        } catch (JSONException e) {
            throw new JsonException("Unable to parse string: " + json, e);
        }
    }

    /** The value as JSON text. */
    @Override
    public String toString() {
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonValue)) {
            return false;
        }
        return plain(value).equals(plain(((JsonValue) other).value));
    }

    @Override
    public int hashCode() {
        return plain(value).hashCode();
    }

    /** Maps and lists in place of JSONObject and JSONArray, which do not compare by content. */
    private static Object plain(Object json) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.opt(i)));
            }
            return list;
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json;
    }
}
