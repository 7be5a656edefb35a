/*
 * Tests DeepLinkRouter in isolation. Its navigator and analytics trackers are proxy fakes that
 * record each call in a list. Every route call builds a new router, but all of them share the same
 * lists. Within a test, calls therefore pile up in routing order, and the assertions compare whole
 * lists. A link's host is checked through DomainChecker against a flavor config, which defaults to
 * TestFlavorConfig.
 */
package com.solrodor.news.ui.linkdispatcher

import analytics.AppComponent
import android.net.Uri
import article.sync.TestFlavorConfig
import config.FlavorConfig
import domain.DomainChecker
import fakes.Call
import fakes.fake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the Android Uri parsing and the application context that the router and
 * DomainChecker need.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<Call>()
    private val articleCalls = mutableListOf<Call>()
    private val sessionCalls = mutableListOf<Call>()

    private val navigator = fake(LinkNavigator::class.java, opened)
    /**
     * Only getArticleTracker and getSessionTracker answer with recording fakes. Any other method
     * answers null, which becomes the return type's zero value.
     */
    private val analytics: AppComponent = fake(AppComponent::class.java) { name, _ ->
        when (name) {
            "getArticleTracker" -> fake(AppComponent.ArticleTracker::class.java, articleCalls)
            "getSessionTracker" -> fake(AppComponent.SessionTracker::class.java, sessionCalls)
            else -> null
        }
    }

    /**
     * A link that fails validation throws out of route. The last test depends on this and catches
     * it.
     */
    private fun route(link: String, flavor: FlavorConfig = TestFlavorConfig()) =
        DeepLinkRouter(context, navigator, analytics, DomainChecker(flavor, context)).route(Uri.parse(link))

    @Test
    fun anArticleUrl_opensTheArticleOfItsLastNumber_andIsTracked() {
        val link = "https://www.example-post.co.uk/news/bristol-news/2019/bus-lane-plan-12345"

        // The path holds two numbers, 2019 and 12345, and the expected ID is the last one, 12345.
        route(link)

        // The test expects the article tracker to receive the full link and the session tracker to
        // stay untouched.
        assertEquals(listOf(Call("openArticle", listOf("12345"))), opened)
        assertEquals(listOf(Call("trackArticleOpened", listOf(link))), articleCalls)
        assertTrue(sessionCalls.isEmpty())
    }

    @Test
    fun anExpressUrl_opensTheArticleOfItsFirstLongNumber() {
        // Delegating to TestFlavorConfig keeps every setting except the main domain, which
        // switches the router to this domain's rule.
        val express = object : FlavorConfig by TestFlavorConfig() {
            override fun getMainAppDomain() = "www.express.co.uk"
        }

        // Here the expected ID is 1234567, the first long number in the path, and not the trailing
        // 2.
        route("https://www.express.co.uk/news/uk/1234567/storm-warning-2", express)

        assertEquals(listOf(Call("openArticle", listOf("1234567"))), opened)
    }

    @Test
    fun thePrivacyNoticeAndTermsPages_openTheirScreens_untracked() {
        // The first link has no www and the second uses mixed-case Terms-Conditions, yet both
        // still open their screens. Neither is tracked.
        route("https://example-post.co.uk/about/privacy-notice")
        route("https://www.example-post.co.uk/about/Terms-Conditions")

        assertEquals(listOf(Call("openPrivacyNotice", emptyList()), Call("openConditions", emptyList())), opened)
        assertTrue(articleCalls.isEmpty() && sessionCalls.isEmpty())
    }

    @Test
    fun emailLinks_openVerificationOrPasswordReset_withTheirToken_andOtherTypesAsALink() {
        val other = "https://www.example-post.co.uk/auth/email-link?vtype=welcome&vtoken=t3"

        // The vtype EmailVerification and the lower-case emailverification both lead to openToken,
        // so the type is matched ignoring case.
        route("https://www.example-post.co.uk/auth/email-link?vtype=EmailVerification&vtoken=t1")
        route("https://www.example-post.co.uk/auth/email-link?vtype=reset&vtoken=t2")
        // With no vtoken parameter, openToken receives an empty string.
        route("https://www.example-post.co.uk/auth/email-link?vtype=emailverification")
        // A vtype that is neither verification nor reset is passed on whole to openLink.
        route(other)

        assertEquals(
            listOf(
                Call("openToken", listOf("t1")),
                Call("openOfferToken", listOf("t2")),
                Call("openToken", listOf("")),
                Call("openLink", listOf(other))
            ),
            opened
        )
    }

    @Test
    fun anUnknownPath_opensHome_andIsTracked() {
        val link = "https://www.example-post.co.uk/whats-on"

        route(link)

        assertEquals(listOf(Call("openHome", emptyList())), opened)
        // An unknown path opens home, and the session tracker's setUserId receives the full link.
        assertEquals(listOf(Call("setUserId", listOf(link))), sessionCalls)
    }

    @Test
    fun outsideLinks_areRejected_andOpenNothing() {
        // runCatching turns each failure into its exception message. The first link fails on its
        // host and the second on its ftp scheme.
        val rejected = listOf(
            "https://www.elsewhere.com/news/story-12345",
            "ftp://www.example-post.co.uk/news/story-12345"
        ).map { link -> runCatching { route(link) }.exceptionOrNull()?.message }

        assertEquals(listOf("Unknown host", "Unknown schema"), rejected)
        // No navigator call is recorded, so both links are rejected before any navigation.
        assertTrue(opened.isEmpty())
    }
}
