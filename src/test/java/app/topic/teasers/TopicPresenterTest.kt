/*
 * Drives TopicPresenter with a recording view and fakes that share the calls list, so tests can
 * assert the order and arguments of view methods. All schedulers run on the trampoline, so loading
 * finishes inside onAttach, and idling the main looper runs any work posted there. online,
 * articles and loggedIn are read by the fakes when they are called, so a test sets them before
 * attaching. A private merge method is reached through reflection, and teaser clicks are pushed
 * through a subject that the presenter subscribes to.
 */
package app.topic.teasers

import analytics.AppComponent
import android.view.View
import app.comments.ArticleCommentsLoader
import app.gallery.TopicDao
import article.ArticleRepository
import article.sync.TestFlavorConfig
import auth.AuthService
import bookmarks.BookmarksRepository
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import commentsrepository.CommentRepository
import config.DeviceConfig
import fakes.Call
import fakes.fake
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import model.TeaserEvent
import model.TeaserItem
import network.NetworkChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import remoteconfig.RemoteConfig
import schedulers.SchedulerProvider
import sso.SsoEvent
import article.sync.tapTagProcessor
import topics.TopicRepository

@RunWith(RobolectricTestRunner::class)
class TopicPresenterTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Trampoline schedulers run each task on the calling thread, so every chain completes before
     * the assertions run.
     */
    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
        override fun ui(): Scheduler = Schedulers.trampoline()
    }
    /**
     * Shared by the view, the topic repository and the auth fake, so it holds one interleaved
     * sequence of calls.
     */
    private val calls = mutableListOf<Call>()
    /**
     * A PublishSubject does not replay, so a click only reaches the presenter after it has
     * subscribed.
     */
    private val clicks = PublishSubject.create<TeaserEvent>()
    private var online = true
    private var articles: List<ArticleUi> = emptyList()
    private var loggedIn = false

    /**
     * Records each call by name and, where useful, by one identifying argument; it always reports
     * that it is ready and scrolled to the top.
     */
    private val view = object : TopicView {
        var shown: List<TeaserItem> = emptyList()
        fun record(name: String, vararg args: Any?) { calls += Call(name, args.toList()) }
        override fun isReady() = true
        override fun getItems() = shown
        // Keeps the last list so that getItems and the assertions see what the presenter last set.
        override fun setItems(items: List<TeaserItem>) { shown = items; record("setItems", items.size) }
        override fun showLoadingView() = record("showLoadingView")
        override fun showContentView() = record("showContentView")
        override fun showNoNetworkView() = record("showNoNetworkView")
        override fun showUnknownErrorView() = record("showUnknownErrorView")
        override fun showLoadingErrorSnackBar() = record("showLoadingErrorSnackBar")
        override fun setRefreshing(visibility: Boolean) = record("setRefreshing", visibility)
        override fun onItemsLoaded() = record("onItemsLoaded")
        override fun onTopicNotLoaded() = record("onTopicNotLoaded")
        override fun isScrolledToTop() = true
        override fun scrollToTop() = record("scrollToTop")
        override fun getScrollPercentage() = 0
        // Only the position is recorded, so tests can match a call without building its payload.
        override fun notifyArticleItemChanged(position: Int, payload: Any?) = record("notifyArticleItemChanged", position)
        override fun notifyAdapterItemChanged(position: Int, payload: Any?) = record("notifyAdapterItemChanged", position)
        override fun onTagClicked(clickedView: View, tag: Tag) = record("onTagClicked", tag.name)
        override fun onArticleClicked(clickedView: View, articleId: String) = record("onArticleClicked", articleId)
        override fun onTopicClicked(clickedView: View, position: Int, topicKey: String, topicName: String) =
            record("onTopicClicked", position, topicKey)
        override fun showBookmarkedSnackBar(bookmarked: Boolean) = record("showBookmarkedSnackBar", bookmarked)
        override fun showLogin(ssoAnalytics: AppComponent.ScreenTracker, event: TeaserEvent) = record("showLogin", event.article.id)
        override fun teaserClicks(): Observable<TeaserEvent> = clicks
    }

    /**
     * A plain article whose id, content id and URL path all come from id.
     */
    private fun article(id: String) = ArticleUi(
        id, "news", id, "https://www.example-post.co.uk/$id", "Headline $id", null, null, null, null, null, null, null, "",
        0L, emptyList(), emptyList(), false, false, false, 0, false, false, false
    )

    private val topic = Topic("news", "News", Topic.Type.DEFAULT, true, true, false, 20, "", Topic.Ads("", ""), null, "", true, 1)

    private fun presenter(): TopicPresenter {
        val topicRepository = fake(TopicRepository::class.java, calls) { name, _ ->
            if (name == "getTopic") Single.just(topic) else null
        }
        // The lambda reads articles when it is called, so changes made before attaching take
        // effect.
        val articleRepository = fake(ArticleRepository::class.java) { name, _ ->
            if (name == "getTopicArticles") Single.just(articles) else null
        }
        // loggedIn is false by default, so bookmark clicks need a login; observeUserInfo never
        // emits, so no login event interferes.
        val auth = fake(AuthService::class.java, calls) { name, _ ->
            when (name) {
                "hasStoredUser" -> loggedIn
                "observeUserInfo" -> Observable.never<SsoEvent>()
                else -> null
            }
        }
        // getScreenTracker returns a screen tracker fake, and every other method gets an event
        // tracker fake.
        val analytics = fake(AppComponent::class.java) { name, _ ->
            if (name == "getScreenTracker") fake(AppComponent.ScreenTracker::class.java) else fake(AppComponent.EventTracker::class.java)
        }
        // No adverts are loaded, so the list holds only article teasers and the closing space.
        val adverts = object : TeaserAdvertLoader {
            override fun getAdverts(): Observable<List<TeaserItem>> = Observable.just(emptyList())
            override fun pause() {}
            override fun resume() {}
            override fun destroy() {}
        }
        val bookmarks = BookmarksRepository(
            fake(bookmarks.BookmarkDao::class.java), articleRepository, auth, sameThread
        )
        return TopicPresenter(
            view, "news", sameThread, auth, analytics,
            TeaserAdvertController(object : TeaserAdvertController.AdvertLoaderFactory {
                override fun createAdvertLoader(result: TopicPresenter.RefreshResult) = adverts
            }, Schedulers.trampoline()),
            tapTagProcessor(fake(TopicDao::class.java)),
            fake(NetworkChecker::class.java) { _, _ -> online },
            bookmarks, TestFlavorConfig(), DeviceConfig(context), topicRepository, articleRepository, RemoteConfig(),
            ArticleCommentsLoader(CommentRepository(fake(VfCommentsApiV4::class.java)), sameThread),
            false
        )
    }

    private fun names() = calls.map { it.method }

    /**
     * onAttach starts loading; idling the main looper then runs the work it posted there.
     */
    private fun attached(): TopicPresenter = presenter().apply {
        onAttach()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theListShowsLoading_untilTheFirstResult() {
        articles = listOf(article("a1"))
        attached()

        // Only the first show call counts, so a later showContentView does not hide a missing
        // loading state.
        assertEquals("showLoadingView", names().first { it.startsWith("show") })
    }

    @Test
    fun articlesAreLaidOutAsTeasers_andTheContentShows() {
        articles = listOf(article("a1"), article("a2"), article("a3"))
        attached()

        assertTrue(names().contains("showContentView"))
        assertEquals(listOf("a1", "a2", "a3"), view.shown.filterIsInstance<TeaserItem.ArticleItem>().map { it.article.id })
        // One empty space always closes the list.
        assertEquals(TeaserItem.EmptySpaceItem, view.shown.last())
    }

    @Test
    fun anEmptyTopic_showsTheUnknownErrorOnline_andTheNoNetworkViewOffline() {
        // articles is still empty, so while online the presenter reports an unknown error.
        attached()
        assertTrue(names().contains("showUnknownErrorView"))

        calls.clear()
        online = false
        // A new presenter is built, so it sees online false from its first network check.
        attached()
        assertTrue(names().contains("showNoNetworkView"))
    }

    @Test
    fun newArticlesAfterTeasersWereShown_raiseTheNewArticlesButton_whileTheSameArticlesDoNot() {
        // base and same hold the same article, while changed holds a different one, a2.
        val base = TopicPresenter.RefreshResult.create(topic, listOf(TeaserItem.ArticleItem(article("a1"), false, 0)))
        val same = TopicPresenter.RefreshResult.create(topic, listOf(TeaserItem.ArticleItem(article("a1"), false, 0)))
        val changed = TopicPresenter.RefreshResult.create(topic, listOf(TeaserItem.ArticleItem(article("a2"), false, 0)))
        // mergeRefreshResult is private; the calls below pass the earlier result first and the new
        // one second.
        val merge = TopicPresenter::class.java.getDeclaredMethod(
            "mergeRefreshResult", TopicPresenter.RefreshResult::class.java, TopicPresenter.RefreshResult::class.java
        ).apply { isAccessible = true }
        val presenter = presenter()

        // a1 was on screen and a2 arrives, so the button is raised.
        assertTrue((merge.invoke(presenter, base, changed) as TopicPresenter.RefreshResult).showNewArticlesButton)
        assertTrue(!(merge.invoke(presenter, base, same) as TopicPresenter.RefreshResult).showNewArticlesButton)
        // Nothing was shown before: the first articles never raise it.
        assertTrue(!(merge.invoke(presenter, TopicPresenter.RefreshResult.createEmpty(topic), changed) as TopicPresenter.RefreshResult).showNewArticlesButton)
    }

    @Test
    fun aBookmarkClickWithoutASignedInUser_asksForLogin_andResetsTheTeaser() {
        articles = listOf(article("a1"))
        val presenter = attached()
        // onStart runs before the click is sent, since the subject would not replay an earlier
        // event.
        presenter.onStart()
        ShadowLooper.idleMainLooper()

        // Position 0 and article a1 match the only teaser in the list.
        clicks.onNext(TeaserEvent.TeaserClickEvent(View(context), 0, article("a1")))

        assertTrue(calls.contains(Call("showLogin", listOf("a1"))))
        // The teaser at position 0 is redrawn, since no bookmark was stored.
        assertTrue(calls.contains(Call("notifyAdapterItemChanged", listOf(0))))
        assertTrue(!names().contains("showBookmarkedSnackBar"))
    }
}
