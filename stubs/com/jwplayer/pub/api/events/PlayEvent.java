// Stands in for the JW Player SDK (not served by any registry): playback started.
package com.jwplayer.pub.api.events;

public class PlayEvent {
}
