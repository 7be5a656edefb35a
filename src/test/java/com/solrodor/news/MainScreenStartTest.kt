package com.solrodor.news

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bristolpost.R
import com.google.android.material.tabs.TabLayout
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import contentapi.ContentApiServer
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.StateRefreshLayout
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start in its host: MirrorApp, then MainMirrorActivity from the launcher intent, against
 * the content API's stand-in serving a content folder (system property `content`, default
 * content/sample). Prints the visible views and their text, and writes a screenshot when the
 * system property `screenshot` names a file. The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenStartTest {

    /** WorkManager keeps its instance in static fields, which outlive each test's application. */
    @Before
    @After
    fun resetStatics() {
        for (name in arrayOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun mainScreen_opensOnTheTopicsOfTheSyncedConfig() {
        val folder = System.getProperty("content") ?: "content/sample"
        val server = ContentApiServer(File(folder).toPath(), 8080).apply { start() }
        try {
            // Robolectric binds no service by itself: the podcast browser connects to the app's own service.
            AppStart.bindPodcasts()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val activity = Robolectric.buildActivity(MainMirrorActivity::class.java, launch).setup().get()
            val root = activity.window.decorView
            val tabs = waitForTabs(root)

            println(describe(root, ""))
            System.getProperty("screenshot")?.takeIf { it.isNotEmpty() }?.let { screenshot(root, File(it)) }
            if (System.getProperty("content") == null) {
                assertEquals(listOf("News"), tabs)
                assertTrue(waitForText(root, "Harbourside flood defences open") != null)
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun aTeaserOfTheNewsTab_opensItsArticle() {
        val server = ContentApiServer(File("content/sample").toPath(), 8080).apply { start() }
        try {
            val app = RuntimeEnvironment.getApplication()
            AppStart.bindPodcasts()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val main = Robolectric.buildActivity(MainMirrorActivity::class.java, launch).setup().get()
            var teaser: View = waitForText(main.window.decorView, "Harbourside flood defences open")!!
            while (!teaser.hasOnClickListeners()) teaser = teaser.parent as View
            teaser.performClick()

            val opened = shadowOf(app).nextStartedActivity
            val article = Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(android.app.Activity::class.java), opened).setup().get()
            assertTrue(waitForText(article.window.decorView, "The harbourside flood defences opened on Friday.") != null)
        } finally {
            server.stop()
        }
    }

    /** Runs the main looper until a shown view has the text (the topic and the article bodies load in the background). */
    private fun waitForText(root: View, text: String): View? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            findAll(root).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /**
     * Runs the main looper until the topic tabs show and the first tab shows its teasers, or its
     * error view when the content has none (the config and the topic are fetched in the background).
     * On a first start the error view can show for a moment before the teasers: it counts once it
     * has stayed for 3 s.
     */
    private fun waitForTabs(root: View): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        var tabs = emptyList<String>()
        var errorSince = Long.MAX_VALUE
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            tabs = findAll(root).filterIsInstance<TabLayout>().flatMap { layout ->
                (0 until layout.tabCount).map { layout.getTabAt(it)?.text.toString() }
            }
            val shown = findAll(root).filter { it.isShown }
            val teasers = shown.any { it.id == R.id.rvTopicFragment && (it as ViewGroup).childCount > 0 }
            // The topic's state views: 0 is its spinner, 1 and 2 its error views.
            val error = shown.any { it is StateRefreshLayout && it.displayedChild > 0 }
            errorSince = if (error) minOf(errorSince, System.currentTimeMillis()) else Long.MAX_VALUE
            if (tabs.isNotEmpty() && (teasers || System.currentTimeMillis() - errorSince > 3000)) break
            Thread.sleep(100)
        }
        // The teasers fade in: the list's animations run on the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return tabs
    }

    private fun findAll(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { findAll(group.getChildAt(it)) } } ?: emptyList())

    /** One line per visible view: its class, id name and text, indented by depth. */
    private fun describe(view: View, indent: String): String {
        if (view.visibility != View.VISIBLE) return ""
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), "$indent  ") } } ?: ""
        return "$indent${view.javaClass.simpleName}$id$text\n$children"
    }

    private fun screenshot(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
