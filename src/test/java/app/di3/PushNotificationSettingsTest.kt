/*
 * Checks that push notification settings read and write the user's choice through the
 * shared-preferences privacy store and pass each change to the push wrapper. The wrapper fake
 * records every setPushEnabled call in order and fails on any other call. Each test builds new
 * settings objects over the same application context, so only persisted state carries from one
 * call to the next.
 */
package app.di3

import airship.AirshipWrapper
import airship.PrivacyPreferences
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushNotificationSettingsTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Values passed to setPushEnabled, in call order; an empty list means push was never touched.
     */
    private val pushStates = mutableListOf<Boolean>()
    private val airship = object : AirshipWrapper {
        override fun initialize(application: Application) = error("not used")
        override fun setTags(tags: Set<String>) = error("not used")
        override fun addTag(tag: String?) = error("not used")
        override fun removeTag(tag: String?) = error("not used")
        override fun setPushEnabled(enabled: Boolean) {
            pushStates.add(enabled)
        }
        override fun getChannelId(): String? = error("not used")
    }

    /**
     * Builds a new settings object on each call over a new preferences wrapper, so a later call
     * sees only what an earlier one stored.
     */
    private fun settings() = PushNotificationSettings(PrivacyPreferences.SharedPrefsPrivacyPreferences(context), airship)

    @Test
    fun notifications_areEnabledUntilTheUserTurnsThemOff() {
        assertTrue(settings().isNotificationsEnabled())
        // Reading the default must not push any state to the wrapper.
        assertEquals(emptyList<Boolean>(), pushStates)
    }

    @Test
    fun turningNotificationsOff_isStoredInThePrivacyPreferences_andTurnsPushOff() {
        settings().setNotificationsEnabled(false)

        // Reads the stored flag straight from a separate preferences wrapper, confirming the value
        // reached storage and not just the settings object.
        assertFalse(PrivacyPreferences.SharedPrefsPrivacyPreferences(context).isNotificationsEnabled())
        assertFalse(settings().isNotificationsEnabled())
        assertEquals(listOf(false), pushStates)
    }

    @Test
    fun turningNotificationsBackOn_isStored_andTurnsPushOn() {
        settings().setNotificationsEnabled(false)
        settings().setNotificationsEnabled(true)

        assertTrue(settings().isNotificationsEnabled())
        assertEquals(listOf(false, true), pushStates)
    }
}
