/*
 * Drives a BookmarksStore over an in-memory Room database and a BookmarksRepository, with objects
 * built by fake answering the auth, article, analytics and login calls by method name. openStore
 * builds the store and subscribes to it, appending every state to states and every label to
 * labels. The tests then send intents and read the latest ContentState through shown. The auth
 * object reads the mutable signedIn flag on each isLoggedIn call, so a test can switch to
 * signed-out before opening a second store. Tracker calls land in trackerCalls, so a test can
 * check which analytics methods ran and with which arguments.
 */
package app.bookmarks

import analytics.AppComponent
import app.bookmarks.BookmarksStore.BookmarksIntent
import app.bookmarks.BookmarksStore.BookmarksLabel
import app.bookmarks.BookmarksStore.BookmarksState
import app.gallery.TopicDao
import app.rx.Observer
import article.ArticleRepository
import auth.AuthService
import androidx.room.Room
import bookmarks.BookmarkEntity
import bookmarks.BookmarksRepository
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.bookmarksdb.BookmarksDatabase
import com.jaltevio.domain.model.ArticleUi
import device.DeviceConfig
import fakes.Call
import fakes.fake
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import presentation.LoginView
import remoteconfig.RemoteConfig
import schedulers.SchedulerProvider
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo
import article.sync.tapTagProcessor
import teasers.TeaserItem

/**
 * The bookmarks store's states as its executor loads, edits and removes the signed-in user's
 * bookmarks. Both of the executor's dispatchers are unconfined and the database runs its queries
 * on the calling thread, so each intent has taken effect when accept returns.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarksStoreTest {

    /**
     * allowMainThreadQueries is needed alongside the run-in-place executors, because Room
     * otherwise refuses queries on the main thread, which is where Robolectric runs the test.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BookmarksDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()
    private val dao = database.bookmarkDao()

    private var signedIn = true
    /**
     * Rows written by saved and read back through the DAO all use this user's id, u1.
     */
    private val user = UserInfo("u1", "Ann", "ann@example.com", "", true)
    /**
     * observeUserInfo returns a new subject that nothing emits on, so no user change reaches the
     * store by itself; isLoggedIn reads signedIn at each call.
     */
    private val auth = fake(AuthService::class.java) { name, _ ->
        when (name) {
            "observeUserInfo" -> PublishSubject.create<SsoEvent>()
            "getUserInfo" -> Single.just(SsoResult.success(user))
            "isLoggedIn" -> signedIn
            else -> null
        }
    }
    /**
     * resolveArticles turns each requested id, in order, into an article and leaves its second
     * list empty.
     */
    private val articles = fake(ArticleRepository::class.java) { name, args ->
        when (name) {
            "setBookmarked", "removeArticles" -> Completable.complete()
            @Suppress("UNCHECKED_CAST")
            "resolveArticles" -> Pair((args[0] as List<String>).map { article(it) }, emptyList<String>())
            else -> null
        }
    }
    private val repository = BookmarksRepository(dao, articles, auth, object : SchedulerProvider() {
        override fun observeScheduler(): Scheduler = Schedulers.trampoline()
    })

    private val trackerCalls = mutableListOf<Call>()
    /**
     * One recording tracker answers both bookmarkTracker and getUserTracker, so calls through
     * either end up in trackerCalls.
     */
    private val tracker = fake(AppComponent.SettingsTracker::class.java, trackerCalls)
    private val analytics = fake(AppComponent::class.java) { name, _ ->
        if (name == "bookmarkTracker" || name == "getUserTracker") tracker else null
    }

    private val executor = BookmarksExecutor(
        DeviceConfig(false) { false }, repository, auth, fake(LoginView::class.java), analytics, RemoteConfig(),
        tapTagProcessor(fake(TopicDao::class.java)), Dispatchers.Unconfined, Dispatchers.Unconfined
    )

    /**
     * The list is nullable to match the store's state type. Every emission is appended, so indices
     * count states from the load onwards.
     */
    private val states = mutableListOf<BookmarksState?>()
    private val labels = mutableListOf<BookmarksLabel>()
    /**
     * Only openStore assigns this, so each test must open a store before close runs.
     */
    private lateinit var store: BookmarksStore

    @After
    fun close() {
        store.dispose()
        database.close()
    }

    private fun article(id: String) = ArticleUi(
        id, "news", "c$id", null, "Headline $id", null, null, null, null, null, null, null, "",
        0L, emptyList(), emptyList(), false, false, false, 0, false, false, false
    )

    private fun saved(vararg ids: String) = dao.insert(ids.map { BookmarkEntity(it, 0, "u1") })

    /** The store loads as soon as it is made; the first state seen is the one it loaded. */
    private fun openStore() {
        store = BookmarksComponent(DefaultStoreFactory(), executor).createStore()
        store.subscribe(object : Observer<BookmarksState?> {
            override fun onNext(value: BookmarksState?) {
                states += value
            }
        })
        store.subscribeLabels(object : Observer<BookmarksLabel> {
            override fun onNext(value: BookmarksLabel) {
                labels += value
            }
        })
    }

    /**
     * Throws a cast exception unless the state is a ContentState holding only articles; each item
     * becomes its id paired with its edit flag.
     */
    private fun shown(state: BookmarksState? = states.last()): List<Pair<String, Boolean>> =
        (state as BookmarksState.ContentState).bookmarks.map { it as TeaserItem.Article }
            .map { it.articleUi.id to it.isEditable }

    @Test
    fun signedInUserSeesTheBookmarksInTheOrderSaved() {
        saved("a2", "a1")

        openStore()

        assertEquals(1, states.size)
        assertEquals(listOf("a2" to false, "a1" to false), shown())
        assertEquals(listOf(Call("trackSettingsTab", listOf(2))), trackerCalls)
    }

    @Test
    fun noBookmarksGiveTheEmptyStateAndSignedOutTheIdleOne() {
        openStore()
        assertTrue(states.last() === BookmarksState.EmptyState)
        // The first store is disposed here because close disposes only the store assigned last.
        store.dispose()

        signedIn = false
        saved("a1")
        openStore()
        assertTrue(states.last() === BookmarksState.IdleState)
    }

    @Test
    fun editModeShowsTheBookmarksEditableUntilItIsLeft() {
        saved("a1", "a2")
        openStore()

        // SelectAllIntent adds three states after the loaded one: SelectionMode(true) at index 1,
        // LoadingState at 2, and content at 3 with every item editable.
        store.accept(BookmarksIntent.SelectAllIntent)
        assertEquals(BookmarksState.SelectionMode(true), states[1])
        assertTrue(states[2] === BookmarksState.LoadingState)
        assertEquals(listOf("a1" to true, "a2" to true), shown())

        // Clearing starts at index 4 with SelectionMode(false), and the content that follows is no
        // longer editable.
        store.accept(BookmarksIntent.ClearSelectionIntent)
        assertEquals(BookmarksState.SelectionMode(false), states[4])
        assertEquals(listOf("a1" to false, "a2" to false), shown())
    }

    @Test
    fun removingABookmarkReloadsWithoutItAndUndoBringsItBack() {
        saved("a1", "a2")
        openStore()

        // Index 0 is the first shown bookmark, a1: its row is deleted, one BookmarkRemoved label
        // is sent and a1 is tracked.
        store.accept(BookmarksIntent.RemoveBookmarkIntent(0))
        assertEquals(listOf("a2" to false), shown())
        assertEquals(listOf("a2"), dao.getByUserId("u1").blockingGet().map { it.articleId })
        assertEquals(listOf<BookmarksLabel>(BookmarksLabel.BookmarkRemoved), labels)
        assertTrue(Call("trackSettingsClosed", listOf("a1")) in trackerCalls)

        // BackIntent after the removal brings a1 back, and it now shows after a2.
        store.accept(BookmarksIntent.BackIntent)
        assertEquals(listOf("a2" to false, "a1" to false), shown())
        assertTrue(Call("trackSettingsLink", listOf("a1")) in trackerCalls)
    }

    @Test
    fun removingSeveralKeepsEditModeAndEmptiesTheList() {
        saved("a1", "a2", "a3")
        openStore()

        // Removing a1 and a3 of three leaves a2, still editable. SelectionMode(true) sits third
        // from last, so two more states follow it.
        store.accept(BookmarksIntent.RemoveAllBookmarksIntent(listOf("a1", "a3")))
        assertEquals(listOf("a2" to true), shown())
        assertEquals(BookmarksState.SelectionMode(true), states[states.size - 3])

        // Removing the last one empties the table and ends in EmptyState rather than an empty
        // content list.
        store.accept(BookmarksIntent.RemoveAllBookmarksIntent(listOf("a2")))
        assertTrue(states.last() === BookmarksState.EmptyState)
        assertEquals(0L, dao.count())
    }
}
