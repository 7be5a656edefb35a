/*
 * Tests ConsentManager.ConsentFormController on a real Activity, counting how often it reports
 * loading start and end to its view. In the test without the shadow, showIfNeeded reports nothing
 * to the view. The shadowed tests set the consent status and form availability through
 * AnsweringConsentServers.reset and read its load and show counters. A forced loadForm is the kind
 * that reports a start.
 */
package app.consent

import android.app.Activity
import android.os.Looper
import com.google.android.ump.ConsentInformation.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    private class RecordingView : ConsentManager.ConsentView {
        var started = 0
        var finished = 0
        override fun onLoadingStarted() { started++ }
        override fun onLoadingFinished() { finished++ }
    }

    private val view = RecordingView()

    private fun controller(): ConsentManager {
        // A fresh Activity is made for each controller, and setup() takes it through creation to
        // resumed.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return ConsentManager.ConsentFormController(activity, view)
    }

    /**
     * Runs everything queued on the main looper so posted callbacks reach the view before the
     * assertions.
     */
    private fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * loadForm on a fresh controller throws, so showIfNeeded must come first.
     */
    @Test(expected = IllegalStateException::class)
    fun loadForm_beforeShowIfNeeded_throws() {
        controller().loadForm(true)
    }

    @Test
    fun offline_noConsentAnswer_loadsNoForm_andForcedLoadReportsTheFormError() {
        val manager = controller()
        manager.showIfNeeded()
        idleMainLooper()
        assertEquals(0, view.started)
        assertEquals(0, view.finished)

        // A forced load while one is loading is ignored; the failed load still finishes the loading.
        manager.loadForm(true)
        manager.loadForm(true)
        idleMainLooper()
        assertEquals(1, view.started)
        assertEquals(1, view.finished)

        // An unforced load reports only its end.
        manager.loadForm(false)
        idleMainLooper()
        assertEquals(1, view.started)
        assertEquals(2, view.finished)
    }

    @Test
    @Config(instrumentedPackages = ["com.google.android.ump"], shadows = [AnsweringConsentServers::class])
    fun consentRequired_formIsLoadedAndShown_andReloadedAfterDismissal() {
        AnsweringConsentServers.reset(ConsentStatus.REQUIRED, true)
        controller().showIfNeeded()
        assertEquals(1, AnsweringConsentServers.formLoads)
        assertEquals(1, AnsweringConsentServers.formsShown)
        // This showIfNeeded reports no start but still reports one end after its load.
        assertEquals(0, view.started)
        assertEquals(1, view.finished)

        // Dismissing through the kept listener makes the controller load and show again, which
        // takes both counters to 2.
        AnsweringConsentServers.lastDismissListener!!.onConsentFormDismissed(null)
        assertEquals(2, AnsweringConsentServers.formLoads)
        assertEquals(2, AnsweringConsentServers.formsShown)
    }

    @Test
    @Config(instrumentedPackages = ["com.google.android.ump"], shadows = [AnsweringConsentServers::class])
    fun consentNotRequired_formIsLoadedButShownOnlyWhenForced() {
        AnsweringConsentServers.reset(ConsentStatus.NOT_REQUIRED, true)
        val manager = controller()
        manager.showIfNeeded()
        assertEquals(1, AnsweringConsentServers.formLoads)
        assertEquals(0, AnsweringConsentServers.formsShown)

        // A forced load shows the form even though consent is not required. finished reaches 2:
        // one from showIfNeeded's load and one from this.
        manager.loadForm(true)
        assertEquals(1, view.started)
        assertEquals(2, view.finished)
        assertEquals(1, AnsweringConsentServers.formsShown)
    }

    @Test
    @Config(instrumentedPackages = ["com.google.android.ump"], shadows = [AnsweringConsentServers::class])
    fun formNotAvailable_noFormIsLoaded() {
        // With no form available, nothing is loaded and the view hears nothing.
        AnsweringConsentServers.reset(ConsentStatus.REQUIRED, false)
        controller().showIfNeeded()
        assertEquals(0, AnsweringConsentServers.formLoads)
        assertEquals(0, view.finished)
    }
}
