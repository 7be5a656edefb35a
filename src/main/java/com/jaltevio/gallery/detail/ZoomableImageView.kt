package com.jaltevio.gallery.detail

import android.content.Context
import android.util.AttributeSet

import it.sephiroth.android.library.imagezoom.a_2

class ZoomableImageView(context : Context, attributeSet: AttributeSet?) : a_2(context, attributeSet) {

    private var zoomChangedListener : PhotoDetailFragment.ZoomListener? = null

    /**
     * After super.q() runs, the listener gets the current scale.
     */
    override fun q() {
        super.q()
        zoomChangedListener?.onZoomChanged(scale)
    }
    fun setOnZoomChangedListener(listener: PhotoDetailFragment.ZoomListener?) {
        zoomChangedListener = listener
    }
}
