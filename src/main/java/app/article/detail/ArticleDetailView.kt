package app.article.detail

import android.content.Context
import android.content.Intent
import article.detail.ArticleNavigator
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Observable
import sso.SsoEvent

/**
 * The article screen as its presenters see it: the toolbar and bottom toolbar, bookmarks, the
 * sign-in prompts, messages and the links its pages open.
 */
interface ArticleDetailView : ArticleDetailHost, TopicProvider, ArticleNavigator {
    val appContext: Context
    val activityContext: Context

    /**
     * The ids of the bottom toolbar's items as they are clicked.
     */
    val bottomToolbarClicks: Observable<Int>

    fun startActivity(intent: Intent)
    fun setupToolbar()
    fun showLoading(show: Boolean)
    fun onSsoEvent(event: SsoEvent.SsoOrigin)
    fun setToolbarBackground(showBackground: Boolean)
    fun showBottomToolbar(show: Boolean)
    fun setArticleBookmarked(isPersisted: Boolean)
    fun onBookmarked()
    fun onBookmarkRemoved()
    fun setBottomToolbarItemSelected(selected: Boolean)
    fun showSsoPrompt()

    /** Asks the reader for what commenting needs: a sign-in, or a nickname (the comments screen's sign-in). */
    fun refreshArticle()
    fun openCommentsFragment()
    fun showArticle(articleUi: ArticleUi)
}
