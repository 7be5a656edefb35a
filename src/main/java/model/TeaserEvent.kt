package model

import android.view.View
import com.jaltevio.domain.model.ArticleUi

/**
 * What the user did on a teaser: opened it, clicked its bookmark button, clicked its comments
 * count (opening the article at its comments) or clicked its tag. [position] is the article's index among
 * the list's articles.
 */
sealed class TeaserEvent(
    val view: View,
    val position: Int,
    val article: ArticleUi
) {
    class TeaserOpenEvent(view: View, position: Int, article: ArticleUi) : TeaserEvent(view, position, article)

    class TeaserClickEvent(view: View, position: Int, article: ArticleUi) : TeaserEvent(view, position, article)

    class TeaserViewEvent(view: View, position: Int, article: ArticleUi) : TeaserEvent(view, position, article)

    class TeaserTagEvent(view: View, position: Int, article: ArticleUi) : TeaserEvent(view, position, article)

    companion object {
        fun from(click: TeaserAdapterClick, position: Int, article: ArticleUi): TeaserEvent =
            when (click.type) {
                TeaserAdapterClick.Type.TEASER -> TeaserOpenEvent(click.view, position, article)
                TeaserAdapterClick.Type.BOOKMARK -> TeaserClickEvent(click.view, position, article)
                TeaserAdapterClick.Type.COMMENTS -> TeaserViewEvent(click.view, position, article)
                TeaserAdapterClick.Type.TAG -> TeaserTagEvent(click.view, position, article)
            }
    }
}
