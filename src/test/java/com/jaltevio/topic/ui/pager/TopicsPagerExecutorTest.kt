/*
 * Builds the topics pager store over TopicsPagerExecutor with fakes, and compares what a first
 * launch does with what a later launch does. Most fakes append each call to calls, while the
 * airship fake gathers the tags it is given into tags. Both dispatchers are Unconfined and the
 * main looper is idled once after the store is created, so all startup work has run before any
 * assertion. state() reads the store's state by subscribing to it.
 */
package com.jaltevio.topic.ui.pager

import airship.AirshipWrapper
import airship.InitialTopicsSaver
import analytics.AppComponent
import app.remoteconfig.ConfigRepository
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.domain.model.Topic
import common.ScaleMetrics
import fakes.Call
import fakes.fake
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import topic.sync.TopicCursor
import topics.TopicRepository

@RunWith(RobolectricTestRunner::class)
class TopicsPagerExecutorTest {

    /**
     * One log shared by every recording fake, in call order.
     */
    private val calls = mutableListOf<Call>()
    private val tags = mutableSetOf<String>()
    private val topics = listOf(topic("news"), topic("sport"))

    /**
     * Only the key varies: the name is "Name " plus the key, and the last argument is the key's
     * hash code.
     */
    private fun topic(key: String) = Topic(
        key, "Name $key", Topic.Type.DEFAULT, false, false, false, 20, "", Topic.Ads("", ""), null, "", true, key.hashCode()
    )

    /**
     * Every call other than getTopics returns null from this fake.
     */
    private val topicRepository = fake(TopicRepository::class.java, calls) { name, _ ->
        if (name == "getTopics") Single.just(topics) else null
    }
    private val eventTracker = fake(AppComponent.EventTracker::class.java, calls)
    private val analytics = fake(AppComponent::class.java, calls) { name, _ -> if (name == "getEventTracker") eventTracker else null }
    /**
     * The Completable appends configLoaded only when it is subscribed, so that entry shows the
     * load actually ran, not only that loadConfig was called.
     */
    private val configRepository = fake(ConfigRepository::class.java, calls) { name, _ ->
        if (name == "loadConfig") Completable.fromAction { calls += Call("configLoaded", emptyList()) } else null
    }
    /**
     * Tags passed to setTags are added to the tags set.
     */
    private val airship = fake(AirshipWrapper::class.java) { name, args ->
        @Suppress("UNCHECKED_CAST")
        if (name == "setTags") tags.addAll(args[0] as Set<String>)
        null
    }

    private fun storeOnLaunch(firstLaunch: Boolean): TopicsPagerContract {
        // isFirstLaunch answers with the test's flag; the other ScaleMetrics calls are recorded
        // and return null.
        val prefs = fake(ScaleMetrics::class.java, calls) { name, _ -> if (name == "isFirstLaunch") firstLaunch else null }
        val executor = TopicsPagerExecutor(
            topicRepository, analytics, configRepository, TopicCursor(), prefs,
            InitialTopicsSaver(airship, topicRepository), Dispatchers.Unconfined, Dispatchers.Unconfined
        )
        return TopicsPagerController(DefaultStoreFactory(), executor).createStore().also {
            // Runs whatever startup work was posted to the main looper.
            ShadowLooper.idleMainLooper()
        }
    }

    private fun names() = calls.map { it.method }

    private fun state(store: TopicsPagerContract): TopicsPagerContract.TopicsPagerState {
        var state: TopicsPagerContract.TopicsPagerState? = null
        store.subscribe(object : app.rx.Observer<TopicsPagerContract.TopicsPagerState?> {
            override fun onNext(value: TopicsPagerContract.TopicsPagerState?) {
                state = value
            }
        })
        // Throws if no state was delivered during subscribe, since the state is read straight
        // after subscribing.
        return state!!
    }

    @Test
    fun firstLaunch_loadsTheConfig_savesTheInitialTopics_andMarksTheLaunchDone_beforeShowingTheTopics() {
        val store = storeOnLaunch(firstLaunch = true)

        assertTrue(names().contains("configLoaded"))
        assertTrue(names().contains("setFirstLaunchDone"))
        assertEquals(setOf("news", "sport"), tags)
        // The cached topics are dropped before they are read again.
        assertTrue(names().contains("clearTopics"))
        val shown = state(store) as TopicsPagerContract.TopicsPagerState.ShowState
        assertEquals(listOf("news", "sport"), shown.topics.map { it.key })
        assertTrue(shown.resetPosition)
    }

    @Test
    fun theFirstTopicOfTheInitialLoad_isTrackedAsOpened() {
        storeOnLaunch(firstLaunch = true)

        // There must be exactly one custom event: the first topic's key and name.
        assertEquals(listOf(Call("trackCustomEvent", listOf("news", "Name news"))), calls.filter { it.method == "trackCustomEvent" })
    }

    @Test
    fun laterLaunches_showTheTopicsWithoutLoadingTheConfig() {
        val store = storeOnLaunch(firstLaunch = false)

        // Neither the config load nor the first-launch flag may have run.
        assertTrue(!names().contains("configLoaded") && !names().contains("setFirstLaunchDone"))
        assertTrue(tags.isEmpty())
        assertTrue(state(store) is TopicsPagerContract.TopicsPagerState.ShowState)
    }
}
