/*
 * Unit tests for DiscoverPresenter with in-memory fakes and the sameThread scheduler provider. The
 * repository serves a fixed topic list and records each toggle as key=isSelected. The analytics
 * fake records a label for each tracked event, and the SsoHandler reports the loggedIn flag. Tests
 * call loadTopics or onClickEvent, block for the single result, and then compare the recorded
 * toggles and tracked events.
 */
package com.jaltevio.discover

import androidx.fragment.app.FragmentManager
import app.followed.model.FollowedItem
import app.followed.model.TopicAction
import app.followed.model.TopicEvent
import app.followed.model.TopicListItem
import app.followed.model.TopicsRepository
import auth.notUsed
import auth.sameThread
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import presentation.SignInListener
import sso.SsoHandler

class DiscoverPresenterTest {

    private val toggled = mutableListOf<String>()
    private val tracked = mutableListOf<String>()
    /**
     * Switched off by the signed-out test before any presenter call.
     */
    private var loggedIn = true

    private val news = TopicListItem.TopicItem("News", "news", "", false)
    private val sport = TopicListItem.TopicItem("Sport", "sport", "", true)
    private val weather = TopicListItem.TopicItem("Weather", "weather", "", false)
    /**
     * The list includes an "Empty" header with no topics under it, and two dividers. Tablet
     * grouping drops both.
     */
    private val topics = listOf(
        TopicListItem.FollowedCount(2, 3),
        TopicListItem.TopicHeader("Sections"),
        news,
        sport,
        TopicListItem.TopicDivider,
        TopicListItem.TopicHeader("Empty"),
        TopicListItem.TopicHeader("Places"),
        weather,
        TopicListItem.TopicDivider
    )

    private val repository = object : TopicsRepository {
        override fun observeTopicList(): Single<List<TopicListItem>> = Single.just(topics)
        override fun toggleTopicSelection(item: TopicListItem.TopicItem) =
            Completable.fromAction { toggled += "${item.topicKey}=${item.isSelected}" }
        // These repository methods fail if called, which shows the tested paths never use them.
        override fun observeFollowedTags(): Maybe<List<FollowedItem>> = error("not used")
        override fun unfollowItems(items: List<FollowedItem>) = error("not used")
        override fun followItems(items: List<FollowedItem>) = error("not used")
        override fun observeFollowedItems(): Maybe<List<FollowedItem>> = error("not used")
    }

    private val analytics = object : DiscoverEventListener {
        override fun trackItemOpened(item: FollowedItem) = Unit
        override fun trackFeedViewed() { tracked += "tags opened" }
        override fun trackTopicTapped(item: TopicListItem.TopicItem) { tracked += "tapped ${item.topicKey}" }
        override fun trackItemDismissed(item: FollowedItem) = Unit
        override fun trackItemSaved(item: FollowedItem) = Unit
        override fun trackTopicChanged(item: TopicListItem.TopicItem) { tracked += "changed ${item.topicKey}" }
        override fun trackFeedRefreshed() { tracked += "authors opened" }
    }

    private val sso = object : SsoHandler {
        override val loginDialogFragmentTag = "login"
        override fun isLoggedIn() = loggedIn
        override fun showLoginDialog(fragmentManager: FragmentManager) = Unit
    }

    private val presenter = DiscoverPresenter(sso, repository, notUsed<SignInListener>(), analytics, sameThread)

    @Test
    fun phonesGetTheListAsItIs_tabletsGetTopicsGroupedUnderTheirHeader() {
        // On a phone the list comes back equal to the repository's list.
        assertEquals(topics, presenter.loadTopics(isTablet = false).blockingGet())

        // On a tablet each header absorbs the topics that follow it, up to the divider. Dividers
        // and the empty "Empty" header disappear, and FollowedCount stays first.
        assertEquals(
            listOf(
                TopicListItem.FollowedCount(2, 3),
                TopicListItem.TopicGroup("Sections", listOf(news, sport)),
                TopicListItem.TopicGroup("Places", listOf(weather))
            ),
            presenter.loadTopics(isTablet = true).blockingGet()
        )
    }

    @Test
    fun signedIn_followToggleSavesAndTracksTheTopic_openingATopicTracksTheTap() {
        // Each action answers with the matching event for the same item.
        assertEquals(TopicEvent.TopicToggled(sport), presenter.onClickEvent(TopicAction.ToggleTopic(sport)).blockingGet())
        assertEquals(TopicEvent.TopicOpened(news), presenter.onClickEvent(TopicAction.OpenTopic(news)).blockingGet())

        // sport is recorded as true, the value it had when toggled.
        assertEquals(listOf("sport=true"), toggled)
        // A toggle is tracked through trackTopicChanged and an open through trackTopicTapped, in
        // call order.
        assertEquals(listOf("changed sport", "tapped news"), tracked)
    }

    @Test
    fun signedOut_followToggleAndFollowedScreensAskForTheLogin() {
        loggedIn = false

        // Signed out, all three actions give TopicsEmpty.
        assertEquals(TopicEvent.TopicsEmpty, presenter.onClickEvent(TopicAction.ToggleTopic(sport)).blockingGet())
        assertEquals(TopicEvent.TopicsEmpty, presenter.onClickEvent(TopicAction.ResetTopics).blockingGet())
        assertEquals(TopicEvent.TopicsEmpty, presenter.onClickEvent(TopicAction.ReloadTopics).blockingGet())

        // Signed out, neither the repository nor analytics is reached.
        assertEquals(emptyList<String>(), toggled)
        assertEquals(emptyList<String>(), tracked)
    }

    @Test
    fun signedIn_followedAuthorsAndTagsOpenAfterBeingTracked() {
        // ResetTopics is tracked with trackFeedRefreshed and answers TopicsLoaded. ReloadTopics is
        // tracked with trackFeedViewed and answers TopicsRefreshed.
        assertEquals(TopicEvent.TopicsLoaded, presenter.onClickEvent(TopicAction.ResetTopics).blockingGet())
        assertEquals(TopicEvent.TopicsRefreshed, presenter.onClickEvent(TopicAction.ReloadTopics).blockingGet())

        assertEquals(listOf("authors opened", "tags opened"), tracked)
    }
}
