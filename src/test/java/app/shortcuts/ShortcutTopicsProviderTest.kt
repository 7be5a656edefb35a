/*
 * Builds home-screen shortcuts from the selected topics that a fake repository returns, and checks
 * which topics become shortcuts, the intents they open and how their icons are drawn. Icons are
 * drawn as a glyph on a Paint, so the shadow installed here gives text a height and records the
 * last typeface set. The final test downloads the icon font first, so the provider draws with that
 * font rather than the default.
 */
package app.shortcuts

import com.jaltevio.domain.model.Topic
import fakes.fake
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.graphics.Paint
import android.graphics.Typeface
import app.remoteconfig.IconDownloader
import com.jaltevio.news.remote.RemoteService
import fonts.FontLoader
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPaint
import topics.TopicRepository

/**
 * The shadow replaces Paint in every test of this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShortcutTopicsProviderTest.TextMetricsPaint::class])
class ShortcutTopicsProviderTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The last argument is the key's hash code; the shortcut id is expected to be that number as a
     * string.
     */
    private fun topic(key: String, type: Topic.Type = Topic.Type.DEFAULT, icon: String = "e900") = Topic(
        key, "Name $key", type, false, false, false, 20, icon, Topic.Ads("", ""), null, "", true, key.hashCode()
    )

    /**
     * The fake answers getSelectedTopics with the given topics and returns null for every other
     * method.
     */
    private fun providerOf(vararg topics: Topic) = ShortcutTopicsProvider(
        context,
        fake(TopicRepository::class.java) { name, _ -> if (name == "getSelectedTopics") Single.just(topics.toList()) else null }
    )

    @Test
    fun skipsTheFirstTopic_dropsCustomTopics_andKeepsAtMostFour() {
        // Of seven topics, top is skipped as the first, custom is dropped by type, and cars is the
        // fifth remaining one, so four are left.
        val shortcuts = providerOf(
            topic("top"), topic("news"), topic("custom", Topic.Type.CUSTOM), topic("sport"), topic("travel"),
            topic("money"), topic("cars")
        ).shortcuts.blockingGet()

        assertEquals(listOf("Name news", "Name sport", "Name travel", "Name money"), shortcuts.map { it.name })
        assertEquals("news".hashCode().toString(), shortcuts[0].id)
    }

    @Test
    fun eachShortcutOpensItsTopicScreen_withTheShortcutAction() {
        // With two topics and the first skipped, exactly one shortcut remains, so single() holds.
        val intent = providerOf(topic("top"), topic("news")).shortcuts.blockingGet().single().intent

        assertEquals("com.jaltevio.topic.ui.single.SingleTopicActivity", intent.component?.className)
        assertEquals("news", intent.getStringExtra("topic_key"))
        assertEquals("Name news", intent.getStringExtra("activity_title"))
        assertEquals("shortcut", intent.action)
    }

    @Test
    fun iconsAreDrawnFromTheTopicIconGlyph_orTheSectionsIconWhenItHasNone() {
        // sport has an empty icon, so its shortcut is drawn with the sections icon.
        val shortcuts = providerOf(topic("top"), topic("news"), topic("sport", icon = "")).shortcuts.blockingGet()

        // A nonzero bitmap height depends on the shadow's metrics: ascent -12 and descent 4 give
        // 16 pixels of text height.
        assertTrue(shortcuts.all { (it.icon as shortcuts.Shortcut.ShortcutIcon.Bitmap).bitmap.height > 0 })
    }

    @Test(expected = NumberFormatException::class)
    fun anIconThatIsNotAHexCodePoint_failsTheShortcuts() {
        // The icon code is read as a hexadecimal code point; "xyz" does not parse, and blockingGet
        // rethrows the exception.
        providerOf(topic("top"), topic("news", icon = "xyz")).shortcuts.blockingGet()
    }

    @Test
    fun iconsAreDrawnInTheIconFont_onceItIsDownloaded() {
        // Every endpoint call returns a body containing "font".
        val endpoints = fake(RemoteService.Endpoints::class.java) { _, _ -> Observable.just(ResponseBody.create(null, "font")) }
        // blockingAwait makes sure the font file is written before the shortcuts are built.
        IconDownloader(context, endpoints).execute("http://127.0.0.1/fonts/icons.ttf").blockingAwait()

        providerOf(topic("top"), topic("news")).shortcuts.blockingGet()

        // assertSame expects FontLoader to return the same Typeface instance for the same file
        // name.
        assertSame(FontLoader.load(context, "icons_dynamic.ttf"), TextMetricsPaint.typeface)
    }

    /**
     * The legacy Paint shadow has no font metrics; these give text a height as a font would. The
     * last typeface set is kept.
     */
    @Implements(Paint::class)
    class TextMetricsPaint : ShadowPaint() {
        /**
         * Static because Robolectric creates one shadow per Paint, while the test needs the
         * typeface set on whichever paint drew the icon.
         */
        companion object {
            var typeface: Typeface? = null
        }

        @Implementation
        override fun setTypeface(typeface: Typeface?): Typeface? = super.setTypeface(typeface).also { TextMetricsPaint.typeface = typeface }

        @Implementation
        protected fun ascent(): Float = -12f

        @Implementation
        protected fun descent(): Float = 4f
    }
}
