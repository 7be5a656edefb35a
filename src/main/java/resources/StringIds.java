/*
 * Re-exports three string resource ids as public static final ints, so other code can refer to
 * them through this class.
 */
package resources;

import com.bristolpost.R;

/**
 * String resources of the player's ad overlay.
 */
public final class StringIds {
  public static final int jwplayer_advertising_ad_x_of_y = R.string.jwplayer_advertising_ad_x_of_y;

  public static final int jwplayer_advertising_loading_ad = R.string.jwplayer_advertising_loading_ad;

  public static final int podcast_player_error = R.string.podcast_player_error;
}
