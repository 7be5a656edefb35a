// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
package com.urbanairship.json;

/** Thrown when JSON cannot be parsed. */
public class JsonException extends Exception {
    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
