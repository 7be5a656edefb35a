/*
 * Holds dimension resource ids from the generated R class as static constants; each value is a
 * resource id, not a size, so it must be resolved through Resources to get pixels.
 */
package app.ids;

import com.bristolpost.R;

/*
 * Margins and sizes of the profile and developer screens.
 */
public final class DimenResources {
  public static final int trinity_mirror_profile_default_avatar_size = R.dimen.trinity_mirror_profile_default_avatar_size;

  public static final int viewMargin = R.dimen.viewMargin;

  public static final int viewMarginExtraLarge = R.dimen.viewMarginExtraLarge;

  public static final int viewMarginExtraSmall = R.dimen.viewMarginExtraSmall;

  public static final int viewMarginLarge = R.dimen.viewMarginLarge;
}
