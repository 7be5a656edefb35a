/*
 * Runs AuthorBioLoader over a real AuthorBioRepository backed by the author table of a
 * MirrorDatabaseHelper, with the remote endpoints faked to return whatever response holds at call
 * time. Each test sets response, calls loadAuthor, then checks the recorded endpoint call, the
 * stored author and the AuthorBioEvent received through the EventBus singleton. The io scheduler
 * runs work on the calling thread, and the results are read right after loadAuthor.
 */
package app.author2

import app.cache.MirrorDatabaseHelper
import app.config.ConfigurationStorage
import app.gallery.AuthorHelper
import article.sync.TestFlavorConfig
import com.jaltevio.domain.model.Author
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import com.squareup.moshi.Moshi
import crash.TestCrashLogger
import eventbus.EventBus
import events.AuthorBioEvent
import fakes.Call
import fakes.fake
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import schedulers.SchedulerProvider

/**
 * Loading an author's bio: the response is stored and an AuthorBioEvent tells the screens.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorBioLoaderTest {

    /**
     * Collects every AuthorBioEvent passed to onEvent, in order.
     */
    class EventRecorder {
        val events = mutableListOf<AuthorBioEvent>()

        fun onEvent(event: AuthorBioEvent) {
            events += event
        }
    }

    private val helper = MirrorDatabaseHelper(RuntimeEnvironment.getApplication(), TestCrashLogger())
    private val authors = AuthorHelper(helper)
    private val calls = mutableListOf<Call>()
    /**
     * Empty until a test assigns it; the fake reads the current value when getAuthorBio is called.
     */
    private var response: Observable<AuthorBioResponseDto> = Observable.empty()
    private val endpoints = fake(RemoteService.Endpoints::class.java, calls) { name, _ ->
        if (name == "getAuthorBio") response else null
    }
    /**
     * Base URL that the bio request's URL is built from.
     */
    private val storage = fake(ConfigurationStorage::class.java) { name, _ ->
        if (name == "getArticleApiUrl") "http://localhost/api" else null
    }
    private val schedulers = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
    }
    private val loader = AuthorBioLoader(AuthorBioRepository(endpoints, authors), schedulers, storage, TestFlavorConfig())
    /**
     * Registered on construction and unregistered in tearDown; EventBus.instance() is shared, so a
     * recorder left registered would keep collecting in later tests.
     */
    private val recorder = EventRecorder().also { EventBus.instance().register(it) }

    @After
    fun tearDown() {
        EventBus.instance().unregister(recorder)
        helper.close()
    }

    private fun bio(json: String): AuthorBioResponseDto =
        Moshi.Builder().build().adapter(AuthorBioResponseDto::class.java).fromJson(json)!!

    @Test
    fun aBioResponseIsStoredWithTheFollowedStateKeptAndAnnouncedByAuthorId() {
        // The author is saved first as followed and under another name, to show which fields the
        // response overwrites.
        authors.saveAuthor(Author("42", "J. Smith", "", null, null, true))
        response = Observable.just(bio(
            """{"data": {"id": 42, "attributes": {"name": "Jane Smith", "jobTitle": "Reporter",
               "description": "Covers Bristol."}, "links": {"imageUrl": "http://localhost/jane.jpg"}}}"""
        ))

        loader.loadAuthor("42")

        // The request URL is the storage base URL followed by /android/1/authors/ and the author
        // id.
        assertEquals(listOf<Any?>("http://localhost/api/android/1/authors/42"), calls.single { it.method == "getAuthorBio" }.args)
        val stored = authors.getById("42")
        assertEquals(listOf("Jane Smith", "Reporter", "Covers Bristol.", "http://localhost/jane.jpg"),
            listOf(stored.name, stored.jobTitle, stored.description, stored.imageUrl))
        // The response JSON has no followed field, and the stored author keeps the followed state
        // saved earlier.
        assertTrue(stored.isFollowed)
        val event = recorder.events.single()
        assertEquals("42", event.authorId)
        assertNull(event.error)
    }

    @Test
    fun aFailedRequestIsAnnouncedWithItsError() {
        val failure = IOException("offline")
        // Observable.error fails the request as soon as it is subscribed.
        response = Observable.error(failure)

        loader.loadAuthor("42")

        val event = recorder.events.single()
        assertEquals("42", event.authorId)
        assertSame(failure, event.error)
        // The event carries the very exception the request failed with, and no author is saved.
        assertTrue(!authors.isSaved("42"))
    }
}
