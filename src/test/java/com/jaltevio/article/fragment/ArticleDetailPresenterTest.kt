/*
 * Drives the article page's presenter with real parts where they are cheap (a content store over a
 * temporary folder, the loading interactor, the feature-discovery controller) and recording fakes
 * elsewhere. The view object logs each method name into viewCalls and keeps the list it was
 * handed, so a test reads what the presenter did. The io and ui schedulers run inline, so the
 * repository read and its result both finish inside open() before any assertion. Tests set stored,
 * readError and loaded first, because the fakes read them at call time. A separate adapter fed the
 * shown list then checks which rows the page would draw.
 */
package com.jaltevio.article.fragment

import analytics.AppComponent
import android.app.Activity
import android.app.Application
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.AdAnalyticsListener
import app.article.TeadsController
import app.article.events.ContentJobProcessDoneEvent
import app.contentcache.ArticleDetailContentAdapter
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_COMMENTS
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_IMAGE
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_LEAD_MEDIA
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_MORE_TAGS
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_PARAGRAPH
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_SHARE
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_SPACER
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_VIDEO
import app.contentcache.ArticleDetailContentAdapter.Companion.VIEW_TYPE_WEB_VIEW
import app.contentcache.ContentCache
import app.tweet.TwitterInteractor
import app.welnelin.FeatureRegistry
import app.welnelin.FeatureDiscoveryController
import app.welnelin.FeatureDiscoveryPrefs
import adconfig.AdsConfig
import article.ArticleRepository
import article.detail.TextSizes
import article.sync.ContentSync
import article.sync.TestFlavorConfig
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import com.taboola.android.tblnative.TBLRecommendationsResponse
import fakes.Call
import fakes.fake
import imageratio.ImageRatioResolver
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.PublishSubject
import jobs.ContentJobManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import presentation.SocialLoginCallbacks
import schedulers.SchedulerProvider
import article.sync.tapTagProcessor
import teads.TeadsLimiter
import textstyle.ArticleTextStyles
import textstyle.ScreenDensity
import time.Clock

/**
 * The article page's presenter as the fragment module builds it: its contents become the page's
 * rows, an article without content rows falls back to the web view, and opening it marks it read.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailPresenterTest {

    /**
     * The folder's root exists only once the rule has run, which is why sync below is lazy rather
     * than built with the test instance.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Application = RuntimeEnvironment.getApplication()
    private val sync by lazy { ContentSync(context, folder.root) }
    /**
     * Trampoline runs each task on the calling thread, so work subscribed on io and observed on ui
     * completes synchronously. computation gets a fresh TestScheduler that nothing here advances,
     * so anything put on it does not run.
     */
    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
        override fun ui(): Scheduler = Schedulers.trampoline()
        override fun computation(): Scheduler = TestScheduler()
    }

    /**
     * What getContents answers with; tests replace it before open() because the fake reads it on
     * each call.
     */
    private var stored: List<Content> = emptyList()
    /**
     * When set, getContents fails with this error instead of returning stored.
     */
    private var readError: Throwable? = null
    private val repositoryCalls = mutableListOf<Call>()
    /**
     * Records every repository call in repositoryCalls. getContents yields the error or the stored
     * list, deleteArticle completes at once, and any other method answers null.
     */
    private val repository = fake(ArticleRepository::class.java, repositoryCalls) { name, _ ->
        when (name) {
            "getContents" -> readError?.let { Single.error<List<Content>>(it) } ?: Single.just(stored)
            "deleteArticle" -> Completable.complete()
            else -> null
        }
    }
    /**
     * Calls made on the job manager fake, used to check which job the presenter cancels.
     */
    private val jobCalls = mutableListOf<Call>()

    /**
     * Answered by isContentLoaded; true makes the presenter treat the page as already filled.
     */
    private var loaded = false
    private val viewCalls = mutableListOf<String>()
    private var shown: List<Content> = emptyList()
    /**
     * Only showContents keeps state: the list it stores also answers getLoadedContent. Every other
     * call is logged by name or answers a fixed value.
     */
    private val view = object : ArticleFragmentView {
        override fun showContents(contents: List<Content>) { shown = contents; viewCalls += "showContents" }
        override fun showRecommendations(recommendations: TBLRecommendationsResponse?) { viewCalls += "showRecommendations" }
        override fun setSubtitle(title: String) { viewCalls += "setSubtitle" }
        override fun displayWebView() { viewCalls += "displayWebView" }
        override fun getLoadedContent(): Content? = shown.firstOrNull()
        override fun getActivity(): Activity? = null
        override fun isContentLoaded() = loaded
        override fun finish() { viewCalls += "finish" }
        override fun getLayoutManager() = LinearLayoutManager(context)
        override fun getItemCount() = 0
        override val isShowing = false
        override fun canShow() = false
    }

    /**
     * Lazy so it is built after the folder rule and after a test has set its inputs. The analytics
     * fake hands back the tracker only for getArticleTracker, and the clock is fixed at 0.
     */
    private val presenter by lazy {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val textStyles = ArticleTextStyles(ScreenDensity(activity), fake(TextSizes::class.java), FontProvider(context))
        val tracker = fake(AppComponent.ArticleTracker::class.java)
        val analytics = fake(AppComponent::class.java) { name, _ -> if (name == "getArticleTracker") tracker else null }
        val prefs = FeatureDiscoveryPrefs(context)
        ArticleDetailPresenter(
            view, repository, sameThread, ArticleLoadingInteractor(repository, sameThread, textStyles),
            tapTagProcessor(sync.topics), analytics, fake(ContentJobManager::class.java, jobCalls), sync.importer,
            ImageRatioResolver(context), FeatureDiscoveryController(FeatureRegistry.createFeatures(prefs), prefs, Clock { 0L }),
            fake(SocialLoginCallbacks::class.java)
        )
    }

    /**
     * Touching presenter here builds it if a test never did; the content store is closed
     * afterwards.
     */
    @After
    fun close() {
        presenter.onDestroy()
        sync.close()
    }

    /**
     * One unread-or-read article with id "1001" and one tag; its third value "42" is the part that
     * shows up in the cancelled job's tag.
     */
    private fun article(isRead: Boolean = false) = ArticleUi(
        "1001", "news", "42", "https://www.example-post.co.uk/news/1001", "Headline", null, null, null, null,
        null, null, null, "", 0L, listOf(Tag(3, "Bristol")), emptyList(), false, false, true, 0, false, isRead, false
    )

    /**
     * A content row whose id and order both come from order, with its title and body carrying the
     * number, e.g. order 2 gives "title 2" and "<p>text 2</p>".
     */
    private fun content(order: Int, type: String) = Content(
        order.toLong(), type, order, null, "title $order", "<p>text $order</p>", null, null, null, null,
        0, 0, null, null, 0L, null, null
    )

    /**
     * Opens the article, then creates the view; with inline schedulers the read and its outcome
     * are done when this returns.
     */
    private fun open(articleUi: ArticleUi) {
        presenter.openArticle(articleUi, "news")
        presenter.onViewCreated(null)
    }

    /**
     * A real content adapter built from fakes, used only to turn the shown contents into row view
     * types.
     */
    private fun adapterFor(articleUi: ArticleUi) = ArticleDetailContentAdapter(
        context, TestFlavorConfig(), articleUi,
        TeadsController(fake(AdsConfig::class.java), TeadsLimiter(), AdAnalyticsListener(fake(AppComponent::class.java))),
        PublishSubject.create(), ContentCache.MapContentCache(), fake(TwitterInteractor::class.java)
    )

    /**
     * The view type at each position, first to last.
     */
    private fun ArticleDetailContentAdapter.viewTypes() = (0 until itemCount).map { getItemViewType(it) }

    @Test
    fun theArticlesContentsBecomeThePagesRows_inTheirOrder_withoutKindsThePageCannotShow() {
        // Stored out of order (2, 0, 1, 3, 4) with kinds the page may or may not draw, so the
        // expected rows check both sorting and filtering.
        stored = listOf(content(2, "tweet"), content(0, "paragraph"), content(1, "image"), content(3, "podcast"), content(4, "video"))
        val articleUi = article()

        open(articleUi)
        val adapter = adapterFor(articleUi)
        // The adapter receives exactly what the presenter handed the view.
        adapter.contents = shown

        // Content was found, so the view got it once and no web view fallback happened.
        assertEquals(listOf("showContents"), viewCalls)
        // Content rows sit between a leading lead-media row and the trailing more-tags, share,
        // comments and spacer rows.
        assertEquals(
            listOf(
                VIEW_TYPE_LEAD_MEDIA, VIEW_TYPE_PARAGRAPH, VIEW_TYPE_IMAGE, VIEW_TYPE_PARAGRAPH, VIEW_TYPE_VIDEO,
                VIEW_TYPE_MORE_TAGS, VIEW_TYPE_SHARE, VIEW_TYPE_COMMENTS, VIEW_TYPE_SPACER
            ),
            adapter.viewTypes()
        )
        // The adapter's current content is the order-0 row, not the first one stored.
        assertEquals(0, adapter.currentContent?.orderInParent)
        assertTrue(adapter.isLoaded)
    }

    @Test
    fun contentsAlreadyOnScreenAreKept() {
        stored = listOf(content(0, "paragraph"), content(1, "paragraph"))
        loaded = true

        open(article())

        // With loaded true the presenter makes no view call at all, even though stored has rows.
        assertEquals(emptyList<String>(), viewCalls)
    }

    @Test
    fun anArticleWithNoContentRows_isImportedAtOnce_thenFallsBackToTheWebView() {
        stored = emptyList()
        val articleUi = article()

        open(articleUi)
        // The stored rows are too few: the scheduled job is cancelled for an immediate import.
        assertEquals(listOf(Call("cancelJob", listOf("ARTICLE_42"))), jobCalls)
        // Nothing is shown yet; the presenter waits for the import to finish.
        assertEquals(emptyList<String>(), viewCalls)

        // Another article's import changes nothing; this one's, still without rows, shows the web
        // view.
        presenter.onEvent(ContentJobProcessDoneEvent("2002", false))
        // The event names article "2002", so the presenter ignores it.
        assertEquals(emptyList<String>(), viewCalls)
        presenter.onEvent(ContentJobProcessDoneEvent("1001", false))
        // Same article, import not failed, still no rows: the presenter falls back to the web
        // view.
        assertEquals(listOf("displayWebView"), viewCalls)

        val adapter = adapterFor(articleUi)
        // With the web view on, the page is just the lead-media row and the web view row, and
        // counts as loaded.
        adapter.enableWebView()
        assertEquals(listOf(VIEW_TYPE_LEAD_MEDIA, VIEW_TYPE_WEB_VIEW), adapter.viewTypes())
        assertTrue(adapter.isLoaded)
    }

    @Test
    fun anImportThatCouldNotParseTheArticle_showsTheWebView() {
        stored = emptyList()
        open(article())

        // The second argument true marks the import as failed to parse; the web view shows
        // straight away.
        presenter.onEvent(ContentJobProcessDoneEvent("1001", true))

        assertEquals(listOf("displayWebView"), viewCalls)
    }

    @Test
    fun aFailedReadShowsTheWebView_unlessContentIsAlreadyShown() {
        // Every read now fails, so the first open can only fall back to the web view.
        readError = IllegalStateException("no content table")
        open(article())
        assertEquals(listOf("displayWebView"), viewCalls)

        // Cleared so the next assertion sees only the reopen's calls.
        viewCalls.clear()
        // With content already loaded, the failing read leaves the page as it is.
        loaded = true
        presenter.openArticle(article(), "news")
        presenter.onViewCreated(null)
        assertEquals(emptyList<String>(), viewCalls)
    }

    @Test
    fun resumingMarksAnUnreadArticleRead_andLeavesAReadOneAlone() {
        stored = listOf(content(0, "paragraph"), content(1, "paragraph"))
        open(article(isRead = false))
        // Marking read shows up as one deleteArticle call carrying the article id.
        presenter.onResume()
        // Exactly one deleteArticle call, with the single argument "1001".
        assertEquals(listOf(listOf("1001")), repositoryCalls.filter { it.method == "deleteArticle" }.map { it.args })

        // Cleared so the second check sees only calls made after opening the read article.
        repositoryCalls.clear()
        presenter.openArticle(article(isRead = true), "news")
        presenter.onResume()
        // An article already marked read makes no deleteArticle call on resume.
        assertFalse(repositoryCalls.any { it.method == "deleteArticle" })
    }
}
