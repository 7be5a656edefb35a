/*
 * Each subclass is one kind of click on an article page and carries what its handler needs: most
 * carry the clicked view, plus the tag, presenter, authors or article it showed. Because the class
 * is sealed, a when over these events can be exhaustive.
 */
package app.article.detail

import android.view.View
import article.presenter.ArticlePresenter
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag

/**
 * A click on the article page, with the view that was clicked and what it showed.
 */
sealed class ArticleEvent {
    class LeadMediaClick(val view: View) : ArticleEvent()
    /**
     * The view may be null here and in BackClick.
     */
    class ReloadClick(val view: View?) : ArticleEvent()
    class TagClick(val tag: Tag) : ArticleEvent()
    class VideoClick(val view: View, val article: ArticlePresenter?) : ArticleEvent()
    class SocialShareClick(val view: View, val article: ArticlePresenter?) : ArticleEvent()
    class PhotoGalleryClick(val view: View, val article: ArticlePresenter?) : ArticleEvent()
    class BackClick(val view: View?) : ArticleEvent()
    class AuthorsClick(val view: View, val authors: List<Author>) : ArticleEvent()
    class ArticleShareClick(val view: View, val article: ArticleUi) : ArticleEvent()
}
