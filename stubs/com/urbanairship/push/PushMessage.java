// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
package com.urbanairship.push;

import com.urbanairship.json.JsonValue;

import java.util.Map;

/** A received push message: the actions it carries, by action name. */
public class PushMessage {
    private final Map<String, JsonValue> actions;

    public PushMessage(Map<String, JsonValue> actions) {
        this.actions = actions;
    }

    public Map<String, JsonValue> getActions() {
        return actions;
    }
}
