/*
 * Exercises the events DAO against an in-memory Room database. The tests cover the order and limit
 * of fetched rows, a byte-size sum over the stored payloads, and trimming by whole sessions. Each
 * event is wrapped in an entity tagged with a session id. The tests compare the ids, parsed
 * payloads and sizes that the DAO reads back.
 */
package app.events

import androidx.room.Room
import com.urbanairship.analytics.Event
import com.urbanairship.json.JsonValue
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventDaoTest {

    /**
     * Minimal analytics event whose payload carries one text field, so payload size varies with
     * the text given.
     */
    private class TextEvent(private val text: String) : Event() {
        override fun getType() = "text"
        override fun getEventData() = JSONObject().put("text", text)
    }

    /**
     * allowMainThreadQueries lets the DAO run synchronously on the test thread; the database lives
     * only in memory and is closed after each test.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EventsTestDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val dao = database.eventDao()

    @After
    fun close() = database.close()

    @Test
    fun getEvents_returnsOldestFirst_upToTheLimit_withTheStoredPayload() {
        val events = listOf(TextEvent("first"), TextEvent("second"), TextEvent("third"))
        events.forEach { dao.insertEvent(EventEntity.create(it, "session-1")) }

        // With three rows stored, a limit of 2 must return the first two inserted, while the count
        // still reports all three.
        val rows = dao.getEvents(2)

        assertEquals(listOf(events[0].eventId, events[1].eventId), rows.map { it.eventId })
        assertEquals(JsonValue.parseString(events[0].createEventPayload("session-1")), rows[0].data)
        assertEquals(3, dao.getEventCount())
    }

    @Test
    fun totalEventSize_sumsTheUtf8PayloadSizes() {
        // "é" is one character but two bytes in UTF-8, so summing character counts would come out
        // one lower than the byte total expected here.
        val entities = listOf(EventEntity.create(TextEvent("é"), "s"), EventEntity.create(TextEvent("plain"), "s"))
        entities.forEach { dao.insertEvent(it) }

        val expected = entities.sumOf { it.data.toString().toByteArray(Charsets.UTF_8).size }
        assertEquals(expected, dao.getTotalEventSize())
        assertEquals(entities[0].eventSize + entities[1].eventSize, dao.getTotalEventSize())
    }

    @Test
    fun trimToMaxSize_deletesWholeSessions_oldestFirst_untilTheTotalFits() {
        val old = listOf(EventEntity.create(TextEvent("a"), "old"), EventEntity.create(TextEvent("b"), "old"))
        val recent = EventEntity.create(TextEvent("c"), "recent")
        (old + recent).forEach { dao.insertEvent(it) }

        // The limit equals the recent row's size alone. The "old" session's two rows push the
        // total above it, and both are removed together. That leaves exactly the recent row, so
        // whole sessions go, oldest first.
        dao.trimToMaxSize(recent.eventSize)

        assertEquals(listOf(recent.eventId), dao.getEvents(10).map { it.eventId })
        assertEquals(recent.eventSize, dao.getTotalEventSize())
    }
}
