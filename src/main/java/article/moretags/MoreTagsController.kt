package article.moretags

import app.article.detail.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import io.reactivex.Observer

/**
 * The article's tags under its text; a tapped tag goes to the page's event stream.
 */
class MoreTagsController {

    private var events: Observer<ArticleEvent>? = null

    fun bind(articleUi: ArticleUi, view: MoreTagsView, events: Observer<ArticleEvent>) {
        this.events = events
        view.showTags(articleUi.tags)
    }

    fun onTagClicked(tag: Tag) {
        events?.onNext(ArticleEvent.TagClick(tag))
    }
}
