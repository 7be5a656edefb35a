/*
 * Checks how UAirshipDeepLinkActivity handles a VIEW intent. An article link with an id publishes
 * one OpenArticleEvent on AirshipConfigHolder's stream and leaves the activity open. Any other
 * link logs an InvalidUriException through Timber and finishes the activity. setUp installs a
 * config, subscribes the TestObserver and plants a tree that keeps only throwables, so each test
 * can count events and logged errors.
 */
package com.jaltevio.notifications

import airship.AirshipConfigHolder
import airship.InvalidUriException
import airship.OpenArticleEvent
import android.content.Intent
import android.net.Uri
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class UAirshipDeepLinkActivityTest {

    private val logged = mutableListOf<Throwable>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Log calls without a throwable are ignored, so plain messages never upset the
            // single() checks below.
            t?.let { logged.add(it) }
        }
    }
    private val events = TestObserver<OpenArticleEvent>()

    @Before
    fun setUp() {
        AirshipConfigHolder.installConfig(
            AirshipConfigHolder.Config(
                Single.just(true),
                AirshipConfigHolder.AirshipConfig("bristolpost", "key", "secret", 0, 0, false)
            )
        )
        // The observer subscribes before any activity is created, so no event is missed; tearDown
        // disposes of it.
        AirshipConfigHolder.openArticleEvents.subscribe(events)
        Timber.plant(tree)
    }

    @After
    fun tearDown() {
        // Uprooted so that the tree collects nothing after this test.
        Timber.uproot(tree)
        events.dispose()
    }

    /**
     * Only create() runs. The events and the finishing are checked right after it, so the link has
     * to be handled during creation.
     */
    private fun open(uri: String) = Robolectric
        .buildActivity(UAirshipDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        .create()
        .get()

    @Test
    fun anArticleLink_sendsTheArticleIdOn() {
        val activity = open("bristolpost://article/1234")

        events.assertValueCount(1)
        assertEquals("1234", events.values()[0].articleId)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aBadUri_isLoggedAsInvalidUriException_andTheActivityCloses() {
        val activity = open("bristolpost://topic/news")

        events.assertNoValues()
        // single() fails if nothing was logged or more than one throwable was.
        assertTrue(logged.single() is InvalidUriException)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anArticleLinkWithoutId_isRejectedTheSameWay() {
        val activity = open("bristolpost://article")

        events.assertNoValues()
        assertTrue(logged.single() is InvalidUriException)
        assertTrue(activity.isFinishing)
    }
}
