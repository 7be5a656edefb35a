// Stands in for the JW Player SDK (not served by any registry): a playback error.
package com.jwplayer.pub.api.events;

public class ErrorEvent {
    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
