/*
 * Exposes three dimension resource ids from the app's R class as static final fields under the
 * same names.
 */
package common;

import com.bristolpost.R;

/**
 * Dimensions of the podcast card.
 */
public final class DimenIds {
  public static final int trinity_mirror_gap_small = R.dimen.trinity_mirror_gap_small;

  public static final int trinity_mirror_gap_mini = R.dimen.trinity_mirror_gap_mini;

  public static final int vert_small_teaser_image_height = R.dimen.vert_small_teaser_image_height;
}
