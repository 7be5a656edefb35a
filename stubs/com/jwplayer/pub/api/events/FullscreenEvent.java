// Stands in for the JW Player SDK (not served by any registry): the player entered or left fullscreen.
package com.jwplayer.pub.api.events;

public class FullscreenEvent {
    private final boolean fullscreen;

    public FullscreenEvent(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }
}
