/*
 * Tests bookmark storage at two levels. The first tests use the Room database's DAO directly. They
 * check per-user listing, order, deletion, replacement on re-insert, and that a version-2 database
 * file keeps its rows when BookmarksModule opens it. The later tests build BookmarksRepository
 * over the same DAO with fakes of ArticleRepository and AuthService. They check which article
 * calls the repository makes when bookmarks are added, and when the user event stream reports a
 * sign-in or sign-out.
 */
package bookmarks

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import article.ArticleRepository
import auth.AuthService
import com.jaltevio.bookmarksdb.BookmarksDatabase
import com.jaltevio.domain.model.ArticleUi
import fakes.Call
import fakes.fake
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import schedulers.SchedulerProvider
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo

/**
 * Bookmarks are stored per user, one row per article and user; the repository keeps the articles'
 * bookmarked flag in step with the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each test instance gets its own in-memory database, which close() shuts after the test, so
     * rows never carry over between tests.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, BookmarksDatabase::class.java).build()
    private val dao = database.bookmarkDao()

    @After
    fun close() = database.close()

    /** Room refuses queries on the main thread, which is the test's thread. */
    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    private fun ids(userId: String) = io { dao.getByUserId(userId).blockingGet().map { it.articleId } }

    @Test
    fun bookmarksAreListedPerUserInTheOrderAdded() {
        // a1 is stored for two users, so rows are kept per article and user. u3 has no rows, and
        // its listing is an empty list rather than an error.
        io { dao.insert(listOf(BookmarkEntity("a1", 0, "u1"), BookmarkEntity("a2", 0, "u1"), BookmarkEntity("a1", 0, "u2"))) }

        assertEquals(listOf("a1", "a2"), ids("u1"))
        assertEquals(listOf("a1"), ids("u2"))
        assertEquals(emptyList<String>(), ids("u3"))
    }

    @Test
    fun removingDeletesOnlyThatUsersRows() {
        io { dao.insert(listOf(BookmarkEntity("a1", 0, "u1"), BookmarkEntity("a2", 0, "u1"), BookmarkEntity("a1", 0, "u2"))) }

        io { dao.deleteBookmarks(listOf("a1"), "u1") }

        assertEquals(listOf("a2"), ids("u1"))
        assertEquals(listOf("a1"), ids("u2"))
    }

    @Test
    fun reAddingReplacesTheRowAndMovesItLast() {
        io { dao.insert(listOf(BookmarkEntity("a1", 0, "u1"), BookmarkEntity("a2", 0, "u1"))) }

        // Re-inserting an existing article and user pair leaves the count at 2 but puts a1 after
        // a2, so the old row is replaced by a new one.
        io { dao.insert(listOf(BookmarkEntity("a1", 0, "u1"))) }

        assertEquals(2L, io { dao.count() })
        assertEquals(listOf("a2", "a1"), ids("u1"))
    }

    @Test
    fun version2BookmarksAreKeptWhenTheDatabaseMovesTo3() {
        // The file is deleted first, so the version-2 schema is written into an empty database
        // under the name the module opens.
        val file = context.getDatabasePath("bookmarks.db").apply { parentFile!!.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `bookmarks` (`article_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            old.execSQL("CREATE UNIQUE INDEX `index_bookmarks_article_id_user_id` ON `bookmarks` (`article_id`, `user_id`)")
            old.execSQL("INSERT INTO bookmarks (article_id, type, user_id) VALUES (?, ?, ?)", arrayOf<Any>("a7", 0, "u1"))
            old.version = 2
        }

        val migrated = BookmarksModule.provideBookmarksDatabase(context)
        try {
            assertEquals(listOf("a7"), io { migrated.bookmarkDao().getByUserId("u1").blockingGet().map { it.articleId } })
        } finally {
            migrated.close()
        }
    }

    // Repository

    private val calls: MutableList<Call> = java.util.Collections.synchronizedList(mutableListOf())
    private val userEvents = PublishSubject.create<SsoEvent>()
    private val user = UserInfo("u1", "Ann", "ann@example.com", "", true)

    /**
     * Answers by method name: completions for setBookmarked and removeArticles, for
     * resolveArticles each requested id mapped to an article plus an empty second list, and null
     * for anything else.
     */
    private val articles = fake(ArticleRepository::class.java, calls) { name, args ->
        when (name) {
            "setBookmarked", "removeArticles" -> Completable.complete()
            @Suppress("UNCHECKED_CAST")
            "resolveArticles" -> Pair((args[0] as List<String>).map { article(it) }, emptyList<String>())
            else -> null
        }
    }

    /**
     * The repository's user events come from the userEvents subject the test controls, and the
     * current user is always u1.
     */
    private val auth = fake(AuthService::class.java) { name, _ ->
        when (name) {
            "observeUserInfo" -> userEvents
            "getUserInfo" -> Single.just(SsoResult.success(user))
            else -> null
        }
    }

    /**
     * Only observeScheduler is replaced with the trampoline scheduler; the other schedulers keep
     * SchedulerProvider's own.
     */
    private val repository = BookmarksRepository(dao, articles, auth, object : SchedulerProvider() {
        override fun observeScheduler(): Scheduler = Schedulers.trampoline()
    })

    /**
     * Only the id, the "c"-prefixed value and the headline depend on the id; for example
     * article("a1") has headline "Headline a1".
     */
    private fun article(id: String) = ArticleUi(
        id, "news", "c$id", null, "Headline $id", null, null, null, null, null, null, null, "",
        0L, emptyList(), emptyList(), false, false, false, 0, false, false, false
    )

    /**
     * Each entry is one call's argument list, so setBookmarked(["a1", "a2"], true) reads back as
     * [["a1", "a2"], true].
     */
    private fun calls(method: String) = synchronized(calls) { calls.filter { it.method == method }.map { it.args } }

    /** Room runs the DAO's Maybe on its own executor, so the sync after a user event ends later. */
    private fun awaitCall(method: String) {
        // Polls every 10 ms for up to 5 seconds. On timeout it returns without failing, and the
        // assertions that follow report the problem.
        val deadline = System.currentTimeMillis() + 5_000
        while (calls(method).isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    @Test
    fun addedBookmarksBelongToTheSignedInUserAndFlagTheArticles() {
        // blockingAwait returns once the whole chain has completed, so the article calls are
        // recorded before the checks.
        repository.addBookmarks(listOf("a1", "a2")).subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals(listOf("a1", "a2"), ids("u1"))
        assertEquals(listOf("a1", "a2"), io { repository.getUserBookmarks().blockingGet().map { it.articleId } })
        assertEquals(listOf(listOf(listOf("a1", "a2"), true)), calls("setBookmarked"))
        assertEquals(listOf(listOf(listOf("a1", "a2"))), calls("removeArticles"))
    }

    @Test
    fun signingInFlagsTheUsersBookmarksAndSigningOutUnflagsThem() {
        io { dao.insert(listOf(BookmarkEntity("a1", 0, "u1"), BookmarkEntity("a9", 0, "u2"))) }

        // onNext is sent from an io thread, so the DAO work it starts is not on the test's main
        // thread. Only u1's a1 is flagged, not u2's a9.
        io { userEvents.onNext(SsoEvent.ssoLogin(user)) }
        awaitCall("removeArticles")
        assertEquals(listOf(listOf(listOf("a1"), true)), calls("setBookmarked"))
        assertEquals(listOf(listOf(listOf("a1"))), calls("removeArticles"))

        // The record is cleared so the sign-out's calls are checked on their own.
        synchronized(calls) { calls.clear() }
        io { userEvents.onNext(SsoEvent.loggedOut(user)) }
        awaitCall("removeArticles")
        // Signing out clears the flag on the same user's bookmark; the rows themselves are not
        // checked here.
        assertEquals(listOf(listOf(listOf("a1"), false)), calls("setBookmarked"))
        assertEquals(listOf(listOf(listOf("a1"))), calls("removeArticles"))
    }
}
