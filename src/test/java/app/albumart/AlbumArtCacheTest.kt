package app.albumart

import android.graphics.Bitmap
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A miss loads the art (a failed load gives 1x1 bitmaps) and keeps it under the URL; a hit answers
 * from the cache at once.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumArtCacheTest {

    private val context = RuntimeEnvironment.getApplication()

    private class Listener : AlbumArtCache.AlbumArtFetchListener() {
        val results = mutableListOf<Pair<Bitmap, Bitmap>>()
        override fun onSuccess(artUrl: String, largeArt: Bitmap, smallArt: Bitmap) {
            results += largeArt to smallArt
        }
    }

    private fun awaitResult(listener: Listener) {
        val deadline = System.currentTimeMillis() + 10_000
        while (listener.results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aMissFetchesAndKeepsTheArtAndAHitAnswersFromTheCache() {
        val artUrl = "file://" + File(context.cacheDir, "missing-%wx%h.jpg").absolutePath
        val cache = AlbumArtCache.getInstance()

        val miss = Listener()
        cache.getOrFetch(context, artUrl, miss)
        awaitResult(miss)
        val (large, small) = miss.results.single()
        assertEquals(1, large.width)
        assertEquals(1, small.width)
        assertSame(large, cache.getCachedBitmap(artUrl))

        val hit = Listener()
        cache.getOrFetch(context, artUrl, hit)
        assertSame(large, hit.results.single().first)
        assertSame(small, hit.results.single().second)
    }
}
