package app.bridge;

import com.jwplayer.pub.api.PlayerState;

/**
 * The state the player is in now.
 */
public interface PlayerStateProvider {
    PlayerState getState();
}
