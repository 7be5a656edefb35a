// Stands in for the JW Player SDK (not served by any registry): the player is ready.
package com.jwplayer.pub.api.events;

public class ReadyEvent {
}
