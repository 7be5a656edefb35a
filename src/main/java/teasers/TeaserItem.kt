package teasers

import com.jaltevio.domain.model.ArticleUi

/**
 * A row of a teaser list.
 */
interface TeaserItem {

    /**
     * An article teaser. styleOrdinal is the ordinal of the teaser style it is laid out in;
     * isEditable marks a row of a list in edit mode, where it can be picked for removal.
     */
    data class Article(
        val articleUi: ArticleUi,
        val isMainTeaser: Boolean,
        val styleOrdinal: Int,
        val isEditable: Boolean
    ) : TeaserItem

    /**
     * A blank row that pads the end of a list; it is not counted as a teaser.
     */
    object EmptySpace : TeaserItem
}
