package res

/**
 * Theme attributes of the gallery's photo screen.
 */
object Attr {
    @JvmField val colorSurfaceDark = R.attr.colorSurfaceDark
}
