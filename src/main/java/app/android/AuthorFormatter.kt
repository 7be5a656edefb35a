package app.android

import com.jaltevio.domain.model.Author

/**
 * Author names as one line of text.
 */
object AuthorFormatter {

    /**
     * The names joined with the separator; authors without a name are left out.
     */
    @JvmStatic
    fun join(authors: List<Author>, separator: String): String =
        authors.mapNotNull { it.name }.joinToString(separator)

    /**
     * As join, and null when there are no authors.
     */
    @JvmStatic
    fun format(authors: List<Author>?, separator: String): String? =
        authors?.let { join(it, separator) }
}
