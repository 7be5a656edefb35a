/*
 * Tests the album art cache against a file URL that points at no file, counting error log lines
 * caught by a planted Timber tree rather than listener callbacks. The test plants the tree, asks
 * the cache for the same URL twice, and after each request pumps the main looper until the
 * expected number of errors has arrived or ten seconds pass.
 */
package app.albumart

import android.graphics.Bitmap
import android.os.Looper
import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.io.File

/**
 * A failed load reaches the listener's error and keeps nothing, so asking again loads again.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumArtCacheTest {

    private val context = RuntimeEnvironment.getApplication()
    private val errors = mutableListOf<String>()
    private val errorLog = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Only ERROR lines naming missing-800x480.jpg are counted, so log output from anything
            // else is ignored.
            if (priority == Log.ERROR && message.contains("missing-800x480.jpg")) errors += message
        }
    }

    private class Listener : AlbumArtCache.AlbumArtFetchListener() {
        val results = mutableListOf<Pair<Bitmap, Bitmap>>()
        override fun onSuccess(artUrl: String, largeArt: Bitmap, smallArt: Bitmap) {
            results += largeArt to smallArt
        }
    }

    /**
     * Polls instead of blocking: idling the main looper runs callbacks posted there. The loop
     * gives up silently at the deadline, and the assertEquals after it reports the shortfall.
     */
    private fun awaitErrors(count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (errors.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The tree is uprooted after every test so it stops collecting once the test ends.
     */
    @After
    fun uproot() = Timber.uproot(errorLog)

    @Test
    fun aFailedLoadIsAnError_andNothingIsKept() {
        Timber.plant(errorLog)
        val cache = AlbumArtCache.getInstance()
        // The counted errors must name missing-800x480.jpg, so this test relies on the cache
        // filling %w and %h with 800 and 480 before loading.
        val artUrl = "file://" + File(context.cacheDir, "missing-%wx%h.jpg").absolutePath

        val first = Listener()
        cache.getOrFetch(context, artUrl, first)
        awaitErrors(1)
        assertEquals(1, errors.size)
        assertTrue(first.results.isEmpty())
        assertNull(cache.getCachedBitmap(artUrl))

        val again = Listener()
        // A second error for the same URL shows the earlier failure was not remembered.
        cache.getOrFetch(context, artUrl, again)
        awaitErrors(2)
        assertEquals(2, errors.size)
        assertTrue(again.results.isEmpty())
    }
}
