/*
 * Groups colour resource ids as int constants in one place. Most hold fixed integer literals, one
 * aliases a theme attribute from R, and callers resolve them through Android resources.
 */
package resources;

import com.bristolpost.R;

public final class ColorResources {
  /**
   * Literal ids stay as written here and do not follow later changes to generated R values.
   */
  public static final int colorOnPrimary = 2131099746;

  public static final int notification_action_color_filter = 2131100010;

  public static final int notification_icon_bg_color = 2131100011;

  public static final int ripple_material_light = 2131100040;

  public static final int secondary_text_default_material_light = 2131100043;

  public static final int trinity_mirror_apple_color = 2131100103;

  public static final int trinity_mirror_facebook_color = 2131100104;

  public static final int trinity_mirror_google_color = 2131100105;

  public static final int trinity_mirror_twitter_color = 2131100106;

  /** The theme attribute of the surface colour (an attr, resolved against the theme). */
  public static final int colorSurface = R.attr.colorSurface;
}
