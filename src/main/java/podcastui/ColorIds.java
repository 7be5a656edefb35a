/*
 * Exposes the app's colour resource ids that the podcast screens use as constants, so those
 * screens refer to them through one class.
 */
package podcastui;

import com.bristolpost.R;

/**
 * Colours of the podcast screens.
 */
public final class ColorIds {
  public static final int colorSurfaceVariant = R.color.colorSurfaceVariant;

  public static final int podcast_player_btn_color = R.color.podcast_player_btn_color;

  public static final int colorPrimary = R.color.colorPrimary;

  public static final int colorDivider = R.color.colorDivider;
}
