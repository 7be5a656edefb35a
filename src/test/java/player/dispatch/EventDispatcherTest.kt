/*
 * Tests an open/close dispatcher that posts to a main-looper Handler. Listeners register per event
 * type, and delivery happens only when the Robolectric looper is idled. Each test records listener
 * calls as "name:kind" strings in one list, so the assertions check the exact order of delivery.
 * Together the tests show that delivery is queued, that duplicates and wrong listener types are
 * refused, and that removal works even for events already posted.
 */
package player.dispatch

import android.os.Handler
import android.os.Looper
import events.CloseEvent
import events.OpenEvent
import eventtypes.OpenCloseEventType
import listeners.CloseListener
import listeners.OpenListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventDispatcherTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh dispatcher
     * and an empty calls list.
     */
    private val dispatcher = OpenCloseDispatcher(Handler(Looper.getMainLooper()))
    private val calls = mutableListOf<String>()

    private fun openListener(name: String) = OpenListener { calls += "$name:open" }
    private fun closeListener(name: String) = CloseListener { calls += "$name:close" }
    /**
     * Runs every message queued on the paused main looper; without this no listener is called,
     * because postEvent only queues.
     */
    private fun runHandler() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listenersOfAType_getOnlyItsEvents_inTheOrderAdded_once() {
        val first = openListener("first")
        assertTrue(dispatcher.addListener(OpenCloseEventType.OPEN, first))
        dispatcher.addListener(OpenCloseEventType.OPEN, openListener("second"))
        dispatcher.addListener(OpenCloseEventType.CLOSE, closeListener("third"))
        // Adding the same instance again returns false, and the delivery below shows it is still
        // called just once.
        assertFalse(dispatcher.addListener(OpenCloseEventType.OPEN, first))

        dispatcher.postEvent(OpenCloseEventType.OPEN, OpenEvent())
        assertEquals(emptyList<String>(), calls) // delivered on the handler, not at the call
        runHandler()
        assertEquals(listOf("first:open", "second:open"), calls)

        dispatcher.postEvent(OpenCloseEventType.CLOSE, CloseEvent())
        runHandler()
        assertEquals(listOf("first:open", "second:open", "third:close"), calls)
    }

    @Test
    fun anEventPostedWithNoListener_isDropped() {
        dispatcher.postEvent(OpenCloseEventType.OPEN, OpenEvent())
        // The late listener gets nothing, even though it was added before the queue ran: an event
        // posted while no listener exists is not kept for listeners added later.
        dispatcher.addListener(OpenCloseEventType.OPEN, openListener("late"))
        runHandler()
        assertEquals(emptyList<String>(), calls)
    }

    @Test(expected = RuntimeException::class)
    fun aListenerWithoutTheTypesInterface_isRejected() {
        // A CloseListener registered under OPEN throws at add time, so the match between type and
        // listener interface is checked on registration.
        dispatcher.addListener(OpenCloseEventType.OPEN, closeListener("wrong"))
    }

    @Test
    fun removedListeners_getNoMoreEvents_evenOnesAlreadyPosted() {
        val kept = openListener("kept")
        val removed = openListener("removed")
        dispatcher.addListener(OpenCloseEventType.OPEN, kept)
        dispatcher.addListener(OpenCloseEventType.OPEN, removed)
        // Removing a listener that was never added returns false.
        assertFalse(dispatcher.removeListener(OpenCloseEventType.CLOSE, closeListener("unknown")))

        dispatcher.postEvent(OpenCloseEventType.OPEN, OpenEvent())
        // The removal happens after the post but before the handler runs, yet the removed listener
        // still gets nothing while the kept one is called.
        assertTrue(dispatcher.removeListener(OpenCloseEventType.OPEN, removed))
        runHandler()
        assertEquals(listOf("kept:open"), calls)

        // The second removal of the same listener returns false because it is already gone.
        assertFalse(dispatcher.removeListener(OpenCloseEventType.OPEN, removed))
    }
}
