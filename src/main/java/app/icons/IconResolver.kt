package app.icons

/**
 * Topic icons come as the hex code point of a glyph of the icon font ("e900").
 */
object IconResolver {

    /**
     * The glyph for [icon], or [default] when the topic has no icon. Only the low 16 bits of the
     * code point are kept.
     */
    fun resolve(icon: String?, default: String): String =
        icon?.takeIf { it.isNotEmpty() }
            ?.let { it.toInt(16).toChar().toString() }
            ?: default
}
