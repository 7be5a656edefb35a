/*
 * Runs ShortcutPublisher against Robolectric's ShortcutManager, with a repository that returns a
 * fixed list of topic shortcuts, and then reads back the dynamic shortcuts. The io scheduler is
 * replaced with trampoline, so refreshShortcuts finishes before it returns and the assertions can
 * follow at once. The tests check that six topics yield only the first four, with an "Open " long
 * label and intents the publisher recognises. They also check that a later refresh replaces the
 * earlier shortcuts instead of adding to them.
 */
package shortcuts

import android.content.Intent
import android.content.pm.ShortcutManager
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import schedulers.SchedulerProvider

@RunWith(RobolectricTestRunner::class)
class ShortcutPublisherTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Only io() is overridden; the other schedulers keep the SchedulerProvider defaults.
     */
    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
    }

    private fun topic(key: String) = Shortcut(
        key,
        "Topic $key",
        Shortcut.ShortcutIcon.Drawable(android.R.drawable.ic_menu_view),
        Intent(Intent.ACTION_VIEW)
    )

    private fun publisherOf(vararg keys: String) = ShortcutPublisher(
        context,
        object : ShortcutRepository {
            // Single.just builds the shortcut list once, when this repository object is created,
            // from the keys in the given order.
            override val shortcuts: Single<List<Shortcut>> = Single.just(keys.map { topic(it) })
        },
        sameThread
    )

    private fun shortcutManager() = context.getSystemService(ShortcutManager::class.java)

    @Test
    fun refreshShortcuts_publishesOnlyTheFirstFourTopics_asShortcutIntents() {
        publisherOf("news", "sport", "business", "weather", "travel", "food").refreshShortcuts()

        val published = shortcutManager().dynamicShortcuts
        assertEquals(setOf("news", "sport", "business", "weather"), published.map { it.id }.toSet())
        assertEquals("Open Topic news", published.single { it.id == "news" }.longLabel.toString())
        // isShortcutIntent is the publisher's own check, so this ties every published intent to
        // the publisher's way of building them.
        assertTrue(published.all { ShortcutPublisher.isShortcutIntent(it.intent!!) })
    }

    @Test
    fun refreshShortcuts_replacesTheShortcutsPublishedBefore() {
        publisherOf("news", "sport").refreshShortcuts()
        // A second publisher on the same context, and so the same ShortcutManager; its one
        // shortcut must displace both earlier ones.
        publisherOf("food").refreshShortcuts()

        assertEquals(listOf("food"), shortcutManager().dynamicShortcuts.map { it.id })
    }
}
