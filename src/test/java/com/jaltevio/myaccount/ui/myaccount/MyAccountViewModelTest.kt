/*
 * Tests the My Account view model against hand-made fakes. A behavior subject plays the signed-in
 * user, an in-memory flag plays the notification setting, and a tracker records a fixed label for
 * each of its methods. The auth service and app component are dynamic proxies that answer only the
 * one method the view model should use and throw on anything else, so any extra dependency fails
 * the test. The tests cover the user stream's three states, the dev-mode tap counter in debug and
 * release builds, the version facts with the notifications switch, and which clicks record which
 * labels.
 */
package com.jaltevio.myaccount.ui.myaccount

import analytics.AppComponent
import analytics2.AnalyticsTracker
import auth.AuthService
import auth.sameThread
import config.AppInfo
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import notifications.NotificationSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import sso.UserInfo
import util.ResultOptional

class MyAccountViewModelTest {

    /**
     * Starts out holding an empty result, so a new subscriber first sees the signed-out state.
     */
    private val userState = BehaviorSubject.createDefault(ResultOptional.empty<UserInfo>())
    /**
     * Only getUserInfoState is answered, with the subject above; any other call throws and names
     * the method that was called.
     */
    private val authService = Proxy.newProxyInstance(AuthService::class.java.classLoader, arrayOf(AuthService::class.java)) { _, method, _ ->
        if (method.name == "getUserInfoState") userState else error("not used: ${method.name}")
    } as AuthService
    private var notificationsEnabled = false
    private val notifications = object : NotificationSettings {
        override fun setNotificationsEnabled(enabled: Boolean) { notificationsEnabled = enabled }
        override fun isNotificationsEnabled() = notificationsEnabled
    }

    /** The my-account tracker's Firebase events that were logged. */
    private val events = mutableListOf<String>()
    /**
     * Each tracker method appends a fixed label, and the tests check only the order of those
     * labels, not which method produced them.
     */
    private val myAccountTracker = object : AppComponent.SubscriptionTracker {
        override fun trackSubscribeStart() { events += "feedback editorial" }
        override fun trackSubscribeSuccess() { events += "feedback rules" }
        override fun trackSubscribeFailure() { events += "privacy policy" }
        override fun trackSubscriptionCancel() { events += "notifications toggled" }
        override fun trackTrialStarted() { events += "terms" }
        override fun trackTrialEnded() { events += "share app" }
        override fun trackPaywallShown() { events += "my privacy" }
        override fun trackPaywallDismissed() { events += "feedback app" }
        override fun trackPurchaseStart() { events += "feedback commenting" }
        override fun trackPurchaseSuccess() { events += "my details" }
        override fun trackPurchaseFailure() { events += "feedback" }
        override fun trackRestorePurchases() { events += "dev options" }
    }
    private val appComponent = Proxy.newProxyInstance(AppComponent::class.java.classLoader, arrayOf(AppComponent::class.java)) { _, method, _ ->
        if (method.name == "getSubscriptionTracker") myAccountTracker else error("not used: ${method.name}")
    } as AppComponent

    /**
     * The debug flag is the only AppInfo value that varies; build number 320 and version 5.2.1 are
     * the values the app-facts test reads back.
     */
    private fun viewModel(isDebug: Boolean = false) = MyAccountViewModel(
        authService, AppInfo(320, "5.2.1", "", isDebug), notifications, AnalyticsTracker(appComponent), sameThread
    )

    private fun user(verified: Boolean) = UserInfo("42", "Jane", "jane@example.com", "", verified)

    @Test
    fun theUserStreamTellsLoggedOut_notVerified_andLoggedIn() {
        val states = viewModel().userInfoStream.test()

        userState.onNext(ResultOptional.of(user(verified = false)))
        userState.onNext(ResultOptional.of(user(verified = true)))

        // The subject replays its empty start value on subscription, so the stream holds exactly
        // signed-out, then unverified, then verified.
        val values = states.values()
        assertFalse(values[0].hasValue())
        assertFalse(values[1].value().isVerified())
        assertTrue(values[2].value().isVerified())
    }

    @Test
    fun devMode_isOnInDebugBuilds_andTurnsOnAfterMoreThanTwentyQuickTaps() {
        // A debug build emits true right away and needs no taps.
        assertEquals(listOf(true), viewModel(isDebug = true).devModeStream.test().values())

        val release = viewModel()
        val devMode = release.devModeStream.test()
        // After 22 taps the stream has emitted only its initial false, with no repeated false.
        repeat(22) { release.onDevModeTap() }
        assertEquals(listOf(false), devMode.values())

        // The 23rd tap is the one that turns dev mode on, adding a single true.
        release.onDevModeTap()
        assertEquals(listOf(false, true), devMode.values())
    }

    @Test
    fun appFacts_andTheNotificationsSwitch() {
        val viewModel = viewModel()
        assertEquals("5.2.1", viewModel.appVersion)
        // The build number is the first AppInfo argument shown as text.
        assertEquals("320", viewModel.buildNumber)

        // The fake stores the value, so reading it back goes through the fake, and the toggle
        // records one label.
        viewModel.setNotificationsEnabled(true)

        assertTrue(viewModel.isNotificationsEnabled)
        assertEquals(listOf("notifications toggled"), events)
    }

    @Test
    fun clicksLogTheMatchingFirebaseEvent_clicksWithoutOneLogNothing() {
        val viewModel = viewModel()

        viewModel.onTermsOfUseClick()
        viewModel.onPrivacyClick()
        viewModel.onCookiesClick()
        viewModel.onEditProfileClick()
        viewModel.onContactSupportClick()
        viewModel.onSignOutClick()
        viewModel.onHelpCentreClick()

        // Seven clicks record five labels in this order, so two of the clicks record nothing.
        assertEquals(listOf("terms", "my privacy", "privacy policy", "my details", "feedback"), events)
    }
}
