/*
 * Tests the Discover tab and the topic screens under Robolectric through the AppStart helpers,
 * with a server for each test. Following is checked in three places: the "Topic added" text, the
 * My News tabs, and the Urban Airship channel's push tags. A signed-out topic page reaches its
 * login dialog, survives a recreate, and completes the follow once a Success state is pushed into
 * the dialog's view model. Two more tests check the topic icon glyphs and that tapping a topic
 * opens its teaser list.
 */
package com.jaltevio.discover

import com.bristolpost.R
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.solrodor.news.AppStart
import com.solrodor.news.AppStart.clickable
import com.solrodor.news.AppStart.idle
import com.solrodor.news.AppStart.tab
import com.solrodor.news.AppStart.tabs
import com.solrodor.news.AppStart.texts
import com.solrodor.news.AppStart.views
import com.solrodor.news.MirrorApp
import com.urbanairship.UAirship
import io.reactivex.subjects.BehaviorSubject
import login.LoginDialogFragment
import login.LoginDialogViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sso.SsoResult
import sso.UserInfo

/** The Discover tab, reached from the main screen's bottom navigation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class DiscoverJobsTest {
    private val server = AppStart.server()

    @After
    fun stop() = AppStart.stop(server)

    @Test
    fun followingATopic_addsItsTabAndPushTag_andUnfollowingRemovesThem() {
        AppStart.signIn()
        val main = AppStart.main()
        // Returns to Discover on every call, because the test leaves for My News between toggles.
        val toggleWeather = {
            tab(main, R.id.navigationDiscover)
            views(clickable(main, "Weather")).first { it.id == R.id.discover_topic_toggle }.performClick()
            idle()
        }

        toggleWeather()
        assertTrue(texts(main).contains("Topic added"))
        tab(main, R.id.navigationMyNews)
        // The followed topic is added as the last My News tab.
        assertEquals(listOf("Local", "Business", "Weather"), tabs(main))
        // Following also adds the topic's push tag to the device's channel.
        assertTrue(UAirship.shared().channel.tags.contains("sections_weather"))

        toggleWeather()
        tab(main, R.id.navigationMyNews)
        assertEquals(listOf("Local", "Business"), tabs(main))
        assertFalse(UAirship.shared().channel.tags.contains("sections_weather"))
    }

    @Test
    fun aTopicPagesLoginDialog_keptThroughARotation_addsTheTopicOnceSignedIn() {
        AppStart.main()
        // The topic page is opened directly with its key and title, without signing in.
        val page = Robolectric.buildActivity(SingleTopicActivity::class.java, SingleTopicActivity.createIntent(AppStart.app, "sections_weather", "Weather")).setup()
        idle(2000)
        // Signed out, the add/remove menu item brings up the login dialog.
        shadowOf(page.get()).clickMenuItem(R.id.action_add_remove_topic)
        idle(1000)
        // Recreating the activity stands for a rotation; the dialog must be restored with it.
        page.recreate()
        idle(2000)

        // The restored dialog's sign-in succeeds, as its view model reports it.
        AppStart.signIn()
        // single fails unless exactly one login dialog was restored.
        val dialog = page.get().supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().single()
        // The dialog's view model and its state subject are private, so they are read by
        // reflection using the field names loginDialogViewModel and subject.
        val states = ReflectionHelpers.getField<BehaviorSubject<LoginDialogViewModel.State>>(ReflectionHelpers.getField(dialog, "loginDialogViewModel"), "subject")
        // A Success state pushed into the subject acts as a finished sign-in, and the pending add
        // then goes ahead.
        states.onNext(LoginDialogViewModel.State.Success(SsoResult.success(UserInfo("u1", "Reader", "reader@example.org", "", true))))
        idle(2000)
        assertTrue(texts(page.get()).contains("Topic added"))
    }

    @Test
    fun theTopicsShowTheirIconGlyphs() {
        val main = AppStart.main()
        tab(main, R.id.navigationDiscover)
        // The content gives each icon as the code point of its glyph in the icon font
        assertTrue(texts(main).containsAll(listOf("\ue901", "\ue902", "\ue903")))
    }

    @Test
    fun aTopicTapped_opensItsTopicScreenWithItsTeasers() {
        val main = AppStart.main()
        tab(main, R.id.navigationDiscover)
        clickable(main, "Business").performClick()
        idle()

        // The intent the tap started is turned into a running topic screen.
        val topic = AppStart.open(SingleTopicActivity::class.java, AppStart.nextStarted()!!)
        idle(2500)
        assertTrue(texts(topic).containsAll(listOf("Business", "Market hall gets new tenants")))
    }
}
