// Stands in for the JW Player SDK (not served by any registry): the base of the player's listeners.
package com.jwplayer.pub.api.events.listeners;

public interface EventListener {
}
