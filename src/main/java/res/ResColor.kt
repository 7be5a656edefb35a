/*
 * Re-exports five colour resource ids; without @JvmField, Java reaches them through getters on the
 * object's instance.
 */
package res

/**
 * Colour resources of the article cards.
 */
object ResColor {
    val colorPrimaryVariant = R.color.colorPrimaryVariant
    val colorDivider = R.color.colorDivider
    val colorSurfaceDark = R.color.colorSurfaceDark
    val colorPrimaryOnDark = R.color.colorPrimaryOnDark
    val colorDividerOnDark = R.color.colorDividerOnDark
}
