/*
 * Tests PhotoDetailActivity by building it under Robolectric with three photos and a starting
 * position. Extension properties look up the counter TextView and the DisableableViewPager. Page
 * changes are made by setting currentItem and idling the main looper so the counter updates. Zoom
 * is driven by calling onZoomScaleChanged directly.
 */
package com.jaltevio.gallery.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jaltevio.domain.model.ImageContentType
import com.solrodor.news.MirrorApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import res.Id

/**
 * The full-screen gallery: its "Photo x of y" counter follows the page shown, and zooming in
 * stops the paging.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class PhotoDetailActivityTest {

    /**
     * The position is zero-based while the counter counts from one, so position 1 shows "Photo 2
     * of 3".
     */
    private fun open(position: Int): PhotoDetailActivity {
        // Photos without an address: Glide fails them at once, so nothing is fetched.
        val photos = ArrayList((1..3).map { ImageContentType(null, "Photo $it", null, 800, 600) })
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity::class.java)
            .putExtra("position", position)
            .putParcelableArrayListExtra("photos", photos)
        return Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
    }

    private val PhotoDetailActivity.counter: TextView get() = findViewById(Id.activity_gallery_photo_counter)
    private val PhotoDetailActivity.pager: DisableableViewPager get() = findViewById(Id.activity_gallery_photo_detail_PhotosViewPager)

    @Test
    fun theCounterCountsFromOneAtTheOpenedPhotoAndFollowsPageMoves() {
        val activity = open(1)

        assertEquals(1, activity.pager.currentItem)
        // The pager opens at the requested position.
        assertEquals("Photo 2 of 3", activity.counter.text.toString())

        activity.pager.currentItem = 2
        // Idling the main looper lets the page-change handling update the counter.
        shadowOf(activity.mainLooper).idle()
        assertEquals("Photo 3 of 3", activity.counter.text.toString())

        activity.pager.currentItem = 0
        shadowOf(activity.mainLooper).idle()
        assertEquals("Photo 1 of 3", activity.counter.text.toString())
    }

    @Test
    fun zoomingInStopsPagingAndHidesTheCounterUntilZoomedBackOut() {
        val activity = open(0)

        // A scale of 2 disables the pager and sets the counter to GONE. A scale of 1 re-enables
        // the pager and makes the counter VISIBLE.
        activity.onZoomScaleChanged(2f)
        assertFalse(activity.pager.isEnabled)
        assertEquals(View.GONE, activity.counter.visibility)

        activity.onZoomScaleChanged(1f)
        assertTrue(activity.pager.isEnabled)
        assertEquals(View.VISIBLE, activity.counter.visibility)
    }
}
