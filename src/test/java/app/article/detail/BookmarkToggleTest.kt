/*
 * Runs a subclass of BaseArticleDetailPresenter whose refreshBookmarkState acts as the bookmark
 * tap, with an in-memory Room bookmarks database and a real BookmarksRepository, and the other
 * collaborators built by fake(). fake() implements an interface from a lambda that answers by
 * method name, and records calls into the list it is given; the view and article repository record
 * theirs for the tests to compare. The signedIn flag is what hasStoredUser answers, so it picks
 * the path the presenter takes. The database is closed after every test.
 */
package app.article.detail

import analytics.AppComponent
import androidx.room.Room
import article.ArticleRepository
import article.sync.TestFlavorConfig
import auth.AuthService
import bookmarks.BookmarksRepository
import com.jaltevio.bookmarksdb.BookmarksDatabase
import com.jaltevio.domain.model.ArticleUi
import common.ScaleMetrics
import fakes.Call
import fakes.fake
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.NetworkChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import schedulers.SchedulerProvider
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo
import topic.sync.TopicCursor
import topics.TopicRepository

/**
 * The article screen's bookmark button: without a signed-in user it only asks for sign-in; with
 * one it bookmarks the article for that user, and a second tap removes the bookmark.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkToggleTest {

    private val context = RuntimeEnvironment.getApplication()
    // Room's queries run where they are called, so each tap's work is done when it returns.
    private val database = Room.inMemoryDatabaseBuilder(context, BookmarksDatabase::class.java)
        .allowMainThreadQueries()
        .setQueryExecutor { it.run() }
        .setTransactionExecutor { it.run() }
        .build()
    /**
     * All three schedulers are trampoline, so each tap's subscriptions finish before
     * refreshBookmarkState returns and the assertions that follow see their effects.
     */
    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
        override fun ui(): Scheduler = Schedulers.trampoline()
        override fun observeScheduler(): Scheduler = Schedulers.trampoline()
    }

    /**
     * Read on every hasStoredUser call, so setting it before a tap changes the outcome.
     */
    private var signedIn = false
    /**
     * getUserInfo gives user "u1", the id bookmarks are stored under and bookmarkedIds reads back;
     * observeUserInfo never emits, so no user change arrives mid-test.
     */
    private val auth = fake(AuthService::class.java) { name, _ ->
        when (name) {
            "hasStoredUser" -> signedIn
            "observeUserInfo" -> Observable.never<SsoEvent>()
            "getUserInfo" -> Single.just(SsoResult.success(UserInfo("u1", "Ann", "ann@example.com", "", true)))
            else -> null
        }
    }
    private val articleCalls = mutableListOf<Call>()
    /**
     * Only setBookmarked and removeArticles return a completing Completable; every other call
     * returns null.
     */
    private val articles = fake(ArticleRepository::class.java, articleCalls) { name, _ ->
        if (name == "setBookmarked" || name == "removeArticles") Completable.complete() else null
    }
    private val viewCalls = mutableListOf<Call>()
    private val view = fake(ArticleDetailView::class.java, viewCalls)

    /**
     * Wraps the base presenter with the deep-link controller, topics, tracking and metrics all
     * built by fake(); AppComponent answers getUserTracker with a faked tracker.
     */
    private class Presenter(
        view: ArticleDetailView,
        articles: ArticleRepository,
        bookmarks: BookmarksRepository,
        auth: AuthService,
        schedulers: SchedulerProvider,
        override val article: ArticleUi?
    ) : BaseArticleDetailPresenter<ArticleDetailView>(
        view,
        DeepLinkingController(
            RuntimeEnvironment.getApplication(), fake(DeepLinkCallbacks::class.java), fake(NetworkChecker::class.java),
            articles, schedulers, TestFlavorConfig()
        ),
        fake(NetworkChecker::class.java), bookmarks, auth, TestFlavorConfig(), fake(TopicRepository::class.java),
        articles,
        fake(AppComponent::class.java) { name, _ ->
            if (name == "getUserTracker") fake(AppComponent.SettingsTracker::class.java) else null
        },
        fake(ScaleMetrics::class.java), schedulers, TopicCursor()
    ) {
        // Taken from the article, so it is null when there is no article.
        override val articleId: String? get() = article?.id
        // Left empty so SSO state changes have no effect in these tests.
        override fun handleSsoState(origin: SsoEvent.SsoOrigin?) {}
    }

    @After
    fun close() = database.close()

    /**
     * A new article per call, so isBookmarked changes in one test never reach another.
     */
    private fun article() = ArticleUi(
        "1001", "news", "42", "https://www.example-post.co.uk/news/1001", "Headline", null, null, null, null,
        null, null, null, "", 0L, emptyList(), emptyList(), false, false, true, 0, false, false, false
    )

    /**
     * The repository works on the shared in-memory database, so bookmarkedIds sees what a tap
     * wrote.
     */
    private fun presenter(article: ArticleUi?) = Presenter(
        view, articles, BookmarksRepository(database.bookmarkDao(), articles, auth, sameThread), auth, sameThread, article
    )

    /**
     * blockingGet reads the bookmarks stored for "u1" at the moment of the call.
     */
    private fun bookmarkedIds() = database.bookmarkDao().getByUserId("u1").blockingGet().map { it.articleId }

    @Test
    fun withoutASignedInUser_theToggleOnlyAsksForSignIn() {
        val article = article()

        presenter(article).refreshBookmarkState()

        // The only view call is onSsoEvent with the Bookmarks origin, and the article repository
        // is never touched.
        assertEquals(listOf(Call("onSsoEvent", listOf(SsoEvent.SsoOrigin.Bookmarks))), viewCalls)
        assertTrue(articleCalls.isEmpty())
        assertFalse(article.isBookmarked)
    }

    @Test
    fun aSignedInUser_bookmarksTheArticle_andASecondTapRemovesIt() {
        signedIn = true
        val article = article()
        val presenter = presenter(article)

        // The first tap stores the bookmark, sets the article's flag and tells the view
        // onBookmarked then setArticleBookmarked(true), in that order.
        presenter.refreshBookmarkState()
        assertTrue(article.isBookmarked)
        assertEquals(listOf("1001"), bookmarkedIds())
        assertEquals(listOf(Call("onBookmarked", emptyList()), Call("setArticleBookmarked", listOf(true))), viewCalls)

        viewCalls.clear()
        // A second tap on the same presenter and article removes the stored bookmark and reverses
        // the flag.
        presenter.refreshBookmarkState()
        assertFalse(article.isBookmarked)
        assertEquals(emptyList<String>(), bookmarkedIds())
        assertEquals(listOf(Call("onBookmarkRemoved", emptyList()), Call("setArticleBookmarked", listOf(false))), viewCalls)
    }

    @Test
    fun withNoArticle_theToggleDoesNothing() {
        signedIn = true

        // With no article nothing happens, even for a signed-in user.
        presenter(null).refreshBookmarkState()

        assertTrue(viewCalls.isEmpty())
        assertTrue(articleCalls.isEmpty())
    }
}
