/*
 * Re-exports nine text style resource ids under their R.style names. As plain vals without
 * @JvmField, Java reads each through a getter on the object's instance.
 */
package res

/**
 * Text styles of the article cards.
 */
object ResStyle {
    val Text_H5 = R.style.Text_H5
    val Text_H5_OnPrimarySurface = R.style.Text_H5_OnPrimarySurface
    val Text_Body2_Tag = R.style.Text_Body2_Tag
    val Text_Body2_Tag_Primary = R.style.Text_Body2_Tag_Primary
    val Text_Body2_Tag_Opinion = R.style.Text_Body2_Tag_Opinion
    val TextAppearance_Caption = R.style.TextAppearance_Caption
    val TextAppearance_Caption_OnPrimarySurfaceSecondary = R.style.TextAppearance_Caption_OnPrimarySurfaceSecondary
    val TextAppearance_Subtitle2 = R.style.TextAppearance_Subtitle2
    val TextAppearance_Subtitle2_OnPrimarySurface = R.style.TextAppearance_Subtitle2_OnPrimarySurface
}
