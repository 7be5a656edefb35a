package bookmarks

import com.jaltevio.domain.model.ArticleUi

/**
 * Orders articles as their ids stand in the bookmark list.
 */
class FollowedListener(private val bookmarkIds: List<String>) : Comparator<ArticleUi> {

    override fun compare(first: ArticleUi, second: ArticleUi): Int =
        bookmarkIds.indexOf(first.id).compareTo(bookmarkIds.indexOf(second.id))
}
