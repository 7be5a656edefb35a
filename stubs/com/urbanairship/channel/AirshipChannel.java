// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
// Plain: the channel is never registered, so it has no id; its tags stay on this device.
package com.urbanairship.channel;

import java.util.HashSet;
import java.util.Set;

/** The device's channel: its id, once registered, and its tags. */
public class AirshipChannel {
    private final Set<String> tags = new HashSet<>();

    /** Null until the channel is registered, which this stand-in never does. */
    public String getId() {
        return null;
    }

    /** The channel's tags. */
    public Set<String> getTags() {
        synchronized (tags) {
            return new HashSet<>(tags);
        }
    }

    /** Replaces the tags. */
    public void setTags(Set<String> newTags) {
        synchronized (tags) {
            tags.clear();
            tags.addAll(newTags);
        }
    }

    public TagEditor editTags() {
        return new TagEditor(this);
    }

    void applyTagChanges(Set<String> added, Set<String> removed) {
        synchronized (tags) {
            tags.removeAll(removed);
            tags.addAll(added);
        }
    }
}
