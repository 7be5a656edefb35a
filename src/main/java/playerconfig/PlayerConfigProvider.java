package playerconfig;

import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * The player's current configuration.
 */
public interface PlayerConfigProvider {
    PlayerConfig getConfig();
}
