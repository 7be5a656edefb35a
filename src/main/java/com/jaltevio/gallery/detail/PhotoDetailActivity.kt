/*
 * Shows a swipeable full-screen gallery of the photos passed in the intent extras, with a "Photo n
 * of m" counter that fades in on each page change and fades out after a delay. onCreate builds a
 * PhotoPagerAdapter over the list, jumps to the given position and listens for page changes to
 * refresh the counter. A main-looper Handler hides the system bars three seconds after creation or
 * regained focus. Zoom callbacks from the fragments lock paging and hide the counter while a photo
 * is zoomed in, and taps in a fragment toggle the bars through hideSystemUi and showSystemUi.
 */
package com.jaltevio.gallery.detail

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import butterknife.ButterKnife

import com.jaltevio.domain.model.ImageContentType

import java.util.Locale
import java.util.concurrent.TimeUnit

import res.Id
import res.Layout

class PhotoDetailActivity : PhotoBaseActivity(), ViewPager.OnPageChangeListener {

    private var photos: List<ImageContentType>? = null

    private val photosViewPager: DisableableViewPager by lazy {
        findViewById<DisableableViewPager>(Id.activity_gallery_photo_detail_PhotosViewPager)
    }

    private val counterTextView : TextView by lazy { findViewById<TextView>(Id.activity_gallery_photo_counter) }

    private fun setupSystemUiListener() {
        decorView.setOnSystemUiVisibilityChangeListener { newFlags: Int ->

            if (newFlags and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) {
                startFadeAnimations()
            }
        }
        showSystemUi()
    }

    private fun startFadeAnimations() {
        // Both start at once: fadeIn runs for 500 ms, while fadeOut waits hideDelayMillis (3000
        // ms) and then takes 1000 ms, so the counter is fully gone about four seconds later.
        fadeIn.start()
        fadeOut.start()
    }

    fun onZoomScaleChanged(scale: Float) {
        // Any zoom beyond 1.0 disables paging, so a pan inside the image is not taken as a swipe.
        if (scale > 1.0) {
            photosViewPager.isEnabled = false
            counterTextView.visibility = View.GONE
        } else {
            photosViewPager.isEnabled = true
            counterTextView.visibility = View.VISIBLE
        }
    }

    val decorView: View by lazy { window.decorView }

    fun hideSystemUi() {
        // With IMMERSIVE, the bars stay hidden until the user swipes from an edge, which clears
        // HIDE_NAVIGATION and triggers the listener set in setupSystemUiListener.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    fun showSystemUi() {
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    private val fadeOut by lazy { ObjectAnimator.ofFloat(counterTextView, "alpha", 1f, 0f).apply {
        duration = 1000
        startDelay = hideDelayMillis
    }
    }
    private val fadeIn by lazy { ObjectAnimator.ofFloat(counterTextView, "alpha", 0f, 1f).apply {
        duration = 500
    }
    }

    // Hides the system UI once a scheduled message arrives
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            hideSystemUi()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.activity_gallery_photo_detail)
        ButterKnife.bind(this)

        setupSystemUiListener()
        intent.extras?.let { bundle ->
            photos = bundle.getParcelableArrayList("photos")
            val pagerIndex = bundle.getInt("position")

            counterTextView.setText(formatCounterText(pagerIndex))

            val pager = PhotoPagerAdapter(supportFragmentManager, photos!!)
            photosViewPager.adapter = pager

            photosViewPager.currentItem = pagerIndex
            photosViewPager.addOnPageChangeListener(this)

            startFadeAnimations()
        }
    }

    override fun onDestroy() {
        cancelAutoHide()
        super.onDestroy()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        counterTextView.setText(formatCounterText(position))
        startFadeAnimations()
    }

    private fun cancelAutoHide() {
        handler.removeMessages(0)
    }

    private fun scheduleAutoHide(delayMillis: Long) {
        // Clearing first leaves at most one pending message with what 0, so repeated calls restart
        // the 3 s countdown rather than stacking hides.
        cancelAutoHide()
        handler.sendEmptyMessageDelayed(0, delayMillis)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Gaining focus restarts the countdown; losing it cancels any pending hide.
        if (hasFocus) {
            scheduleAutoHide(hideDelayMillis)
        } else {
            cancelAutoHide()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        scheduleAutoHide(hideDelayMillis)
    }

    private fun formatCounterText(pagerIndex: Int): String {
        if (photos.isNullOrEmpty()) {
            return ""
        }
        // The index is zero-based: position 2 with 5 photos gives "Photo 3 of 5". Locale.UK fixes
        // the number formatting.
        return String.format(Locale.UK, "Photo %1\$d of %2\$d", pagerIndex + 1, photos!!.size)
    }

    companion object {
        private val hideDelayMillis = TimeUnit.SECONDS.toMillis(3)
    }
}
