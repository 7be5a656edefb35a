package app.icons

/**
 * Topic icons come as the glyph of the icon font that stands for the topic ("n" for news).
 */
object IconResolver {

    /**
     * The glyph for [icon], or [default] when the topic has no icon.
     */
    fun resolve(icon: String?, default: String): String =
        icon?.takeIf { it.isNotEmpty() } ?: default
}
