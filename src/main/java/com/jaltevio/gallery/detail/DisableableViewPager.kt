/*
 * Wraps ViewPager so that paging stops while the view is disabled, and turns an
 * IllegalArgumentException from the superclass touch handling into a fixed result instead of
 * letting it propagate.
 */
package com.jaltevio.gallery.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager which can be enabled/disabled.
 */
class DisableableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When disabled, intercept returns false so children still get touches, while onTouchEvent
        // returns true and swallows the event without paging.
        return if (isEnabled) {
            try {
                super.onInterceptTouchEvent(event)
            } catch (ignored: IllegalArgumentException) {
                false
            }
        } else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isEnabled) {
            try {
                super.onTouchEvent(ev)
            } catch (ignored: IllegalArgumentException) {
                true
            }
        } else true
    }
}
