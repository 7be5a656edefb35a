/*
 * Checks which VIEWABLE events reach the listener around calls to dispatcher.a. In the trace,
 * post(true) before any a call is dropped. After a(false), post(true) is dropped and post(false)
 * passes. After a(true), post(true) passes, so the listener sees exactly [false, true].
 */
package player.dispatch

import android.os.Handler
import android.os.Looper
import events.ViewableEvent
import listeners.ViewableListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import states.ViewableState

@RunWith(RobolectricTestRunner::class)
class ViewabilityDispatcherTest {

    @Test
    fun viewableEvents_passOnlyWhenTheyMatchTheLastReportedViewability() {
        val dispatcher = ViewabilityDispatcher(Handler(Looper.getMainLooper()))
        val seen = mutableListOf<Boolean>()
        dispatcher.addListener(ViewableState.VIEWABLE, ViewableListener { seen += it.isViewable })
        fun post(viewable: Boolean) {
            dispatcher.postEvent(ViewableState.VIEWABLE, ViewableEvent(viewable))
            shadowOf(Looper.getMainLooper()).idle()
        }

        post(true) // nothing reported yet
        dispatcher.a(false)
        post(true)
        post(false)
        dispatcher.a(true)
        post(true)

        assertEquals(listOf(false, true), seen)
    }
}
