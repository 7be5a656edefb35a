/*
 * Holds style resource ids from the generated R class as static constants, for applying text
 * appearances to views by id.
 */
package app.ids;

import com.bristolpost.R;

/*
 * Text appearances of the developer screens.
 */
public final class StyleResources {
  public static final int TextAppearance_AppCompat_Body2 = R.style.TextAppearance_AppCompat_Body2;

  public static final int TextAppearance_AppCompat_Title = R.style.TextAppearance_AppCompat_Title;

  public static final int TextAppearance_Subtitle1 = R.style.TextAppearance_Subtitle1;
}
