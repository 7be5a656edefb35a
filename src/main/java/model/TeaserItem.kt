package model

import app.ads.AdView
import com.jaltevio.domain.model.ArticleUi

/**
 * A row of a topic's teaser list: an article, an advert slot (empty until an advert is loaded
 * into it), a loaded advert or an empty space.
 */
sealed class TeaserItem {

    /**
     * [style] is the ordinal of the teaser's [teaser.MediaFormatter] style; [isMainTeaser] marks
     * the teasers of the first topic.
     */
    class ArticleItem(
        val article: ArticleUi,
        val isMainTeaser: Boolean,
        val style: Int
    ) : TeaserItem()

    object AdvertItem : TeaserItem()

    class LoadedAdvertItem(val ad: AdView) : TeaserItem()

    object EmptySpaceItem : TeaserItem()
}
