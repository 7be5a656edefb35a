// Stands in for the JW Player SDK (not served by any registry): the event types a player's listeners register for.
package com.jwplayer.pub.api.events;

public enum EventType {
    READY,
    EXTERNAL_METADATA,
    PLAY,
    PAUSE,
    COMPLETE,
    ERROR,
    FULLSCREEN
}
