package common;

import com.bristolpost.R;

/**
 * Text styles of the podcast card.
 */
public final class StyleIds {
  public static final int TextAppearance_Subtitle2 = R.style.TextAppearance_Subtitle2;

  public static final int Text_Body2_Tag = R.style.Text_Body2_Tag;
}
