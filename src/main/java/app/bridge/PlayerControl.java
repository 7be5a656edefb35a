/*
 * Declares player operations for controls, fullscreen, reset and release, and a getter for the
 * current PlayerConfig.
 */
package app.bridge;

import com.jwplayer.pub.api.configuration.PlayerConfig;

public interface PlayerControl {
    void setControls(boolean enabled);
    void reset();
    void release();

    PlayerConfig getConfig();

    void setFullscreen(boolean fullscreen);
}
