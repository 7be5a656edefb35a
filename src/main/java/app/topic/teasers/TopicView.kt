package app.topic.teasers

import analytics.AppComponent
import android.view.View
import com.jaltevio.domain.model.Tag
import io.reactivex.Observable
import model.TeaserEvent
import model.TeaserItem

/**
 * The topic screen as its [TopicPresenter] drives it: the teaser list and its states, the
 * new-articles button, messages and the screens a teaser opens.
 */
interface TopicView {

    fun isReady(): Boolean

    fun getItems(): List<TeaserItem>

    fun setItems(items: List<TeaserItem>)

    fun showLoadingView()

    fun showContentView()

    fun showNoNetworkView()

    fun showUnknownErrorView()

    fun showLoadingErrorSnackBar()

    /** Shows or hides the pull-to-refresh spinner. */
    fun setRefreshing(visibility: Boolean)

    /** New articles arrived while the list is scrolled down: the new-articles button shows. */
    fun onItemsLoaded()

    /** The new-articles button hides. */
    fun onTopicNotLoaded()

    fun isScrolledToTop(): Boolean

    fun scrollToTop()

    /** How far down the list the user has scrolled, in percent. */
    fun getScrollPercentage(): Int

    /** [position] is the index of the article among the list's articles. */
    fun notifyArticleItemChanged(position: Int, payload: Any?)

    fun notifyAdapterItemChanged(position: Int, payload: Any?)

    fun onTagClicked(clickedView: View, tag: Tag)

    fun onArticleClicked(clickedView: View, articleId: String)

    fun onTopicClicked(clickedView: View, position: Int, topicKey: String, topicName: String)

    fun showBookmarkedSnackBar(bookmarked: Boolean)

    fun showLogin(ssoAnalytics: AppComponent.ScreenTracker, event: TeaserEvent)

    fun teaserClicks(): Observable<TeaserEvent>
}
