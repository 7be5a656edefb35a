// Stands in for the JW Player SDK (not served by any registry): the groups of the player's own controls.
package com.jwplayer.pub.api;

public enum UiGroup {
    PLAYER_CONTROLS_CONTAINER
}
