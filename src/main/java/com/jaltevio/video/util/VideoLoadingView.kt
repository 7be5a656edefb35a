/*
 * A frame holding one centered, wrap-sized progress spinner, which show and hide toggle. It starts
 * visible, as views do by default.
 */
package com.jaltevio.video.util

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A spinner shown while a video loads.
 */
class VideoLoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        visibility = GONE
    }
}
