/*
 * Receives article-screen events as an RxJava Consumer. It dispatches each event type to its own
 * handler or launcher, and tag clicks go straight to the presenter. Every handler that needs the
 * presenter gets the same controller instance. Each handler is built lazily the first time its
 * event type arrives, then reused for later events.
 */
package article.click

import app.article.detail.ArticleEvent
import io.reactivex.functions.Consumer
import com.jaltevio.article.fragment.ArticleDetailPresenter

/**
 * Routes the clicks of the article screen to the matching handler.
 */
class ArticleClickHandler(val controller: ArticleDetailPresenter) : Consumer<ArticleEvent> {

    /**
     * Lazy delegates are not constructed until their event first arrives, so event types that
     * never occur create no handler.
     */
    private val leadMediaHandler by lazy { LeadMediaHandler(controller) }
    private val reloadHandler by lazy { ReloadHandler(controller) }
    private val videoLauncher by lazy { JwVideoLauncher(controller) }
    private val socialShareLauncher by lazy { SocialShareLauncher(controller) }
    private val photoGalleryLauncher by lazy { PhotoGalleryLauncher(controller) }
    private val backNavigator by lazy { BackNavigator() }
    private val authorFilter by lazy { AuthorListBinder() }
    private val articleSharer by lazy { ArticleSharer() }

    /**
     * The when has no else branch, so a new ArticleEvent subtype needs its own branch here.
     */
    override fun accept(event: ArticleEvent) =
        when (event) {
            is ArticleEvent.LeadMediaClick -> leadMediaHandler.handleClick(event.view)
            is ArticleEvent.ReloadClick -> reloadHandler.reload(event.view)
            is ArticleEvent.TagClick -> controller.onTagClicked(event.tag)
            is ArticleEvent.VideoClick -> videoLauncher.launchFromView(event.view, event.article)
            is ArticleEvent.SocialShareClick -> socialShareLauncher.launchFromView(event.view, event.article)
            is ArticleEvent.PhotoGalleryClick -> photoGalleryLauncher.launchFromView(event.view, event.article)
            is ArticleEvent.BackClick -> backNavigator.goBack(event.view)
            is ArticleEvent.AuthorsClick -> authorFilter.showAuthors(event.view, event.authors)
            is ArticleEvent.ArticleShareClick -> articleSharer.share(event.view.context, event.article)
        }
}
