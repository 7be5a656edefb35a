/*
 * Checks the parameters the analytics tracker hands to Firebase for an article view, and the
 * shared user attributes each event carries. A FirebaseAnalytics subclass records logEvent calls
 * in order instead of sending them. tracker() sets up a tracker with a fixed config, an
 * installation id and a signed-in user "user-7", waiting for setup to finish before any event is
 * logged.
 */
package app.analytics

import analytics.AppComponent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.subjects.AsyncSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.ValueProvider
import tracking.LoggedUserStatusProvider

@RunWith(RobolectricTestRunner::class)
class ArticleViewTrackingTest {

    /** Keeps the events the tracker logs, in order. */
    private class LoggedEvents : FirebaseAnalytics() {
        val events = mutableListOf<Pair<String, Bundle>>()

        override fun logEvent(name: String, params: Bundle) {
            events.add(name to params)
        }
    }

    private val firebase = LoggedEvents()

    private fun tracker(): AnalyticsTracker2 {
        // An AsyncSubject emits only its last value and only once it completes, so onComplete is
        // needed for "install-1" to reach subscribers.
        val installationId = AsyncSubject.create<String>().apply {
            onNext("install-1")
            onComplete()
        }
        val config = AppComponent.AnalyticsConfig(
            "News App", "bristolpost.co.uk", "BP:", "1", "bristolpost.co.uk", installationId,
            "BristolPost", "android", 1, "bristolpost.co.uk", "6.2.2", "News", false, false,
            object : LoggedUserStatusProvider {
                override fun isUserLoggedIn() = true
                override fun userIdProvider() = ValueProvider { "user-7" }
            }
        )
        // blockingAwait holds the test until setup completes, so later events are logged by a
        // ready tracker.
        return AnalyticsTracker2().apply { setup(config, firebase).blockingAwait() }
    }

    @Test
    fun anArticleView_isLoggedWithItsArticleAuthorsDateTagsAndPage() {
        tracker().logArticleView(
            "1234", "Bridge reopens", "jane doe, john roe", "2020-03-05T10:00:00.000Z",
            "https://www.bristolpost.co.uk/news/bristol-news/bridge-reopens-1234", " Bristol , Transport"
        )

        val (name, params) = firebase.events.single()
        assertEquals("article_view", name)
        assertEquals("1234", params.getString("articleId"))
        assertEquals("Bridge reopens", params.getString("headline"))
        // Authors arrive in lower case and are sent in upper case.
        assertEquals("JANE DOE, JOHN ROE", params.getString("authorName"))
        // The ISO timestamp 2020-03-05T10:00:00.000Z is expected as year, short month name in
        // capitals, then day without a leading zero.
        assertEquals("2020 MAR 5", params.getString("publishDate"))
        // From the tag string " Bristol , Transport" the first entry, trimmed, becomes the primary
        // tag.
        assertEquals("Bristol", params.getString("primaryTag"))
        assertEquals("Article", params.getString("objectType"))
        // Expected as the "BP:" prefix and "BristolPost", an empty part, the URL's last segment
        // with its -1234 suffix dropped, then the id.
        assertEquals("BP:BristolPost::bridge-reopens:1234", params.getString("pageName"))
    }

    @Test
    fun everyEvent_carriesTheSharedUserAttributes_andThePreviousPage() {
        val tracker = tracker()

        // The menu event is logged first so that the article view's previousPage names it.
        tracker.logInitialLoadMenu()
        tracker.logArticleView("1234", "Bridge reopens", "", "2020-03-05T10:00:00.000Z", null, "Bristol")

        // Index 1 is the article view, the second recorded event.
        val params = firebase.events[1].second
        assertEquals("install-1", params.getString("nativeAppUid"))
        assertEquals("user-7", params.getString("userLoginRadiusId"))
        assertEquals("1", params.getString("userLoggedIn"))
        assertEquals("Initial Load Menu", params.getString("previousPage"))
        assertEquals("bristolpost.co.uk", params.getString("ownerSite"))
    }
}
