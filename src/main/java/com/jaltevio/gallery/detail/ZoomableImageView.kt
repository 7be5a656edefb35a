/*
 * Extends ImageViewTouch to report the zoom level: on each image matrix change, the current scale
 * goes to the listener set by setOnZoomChangedListener.
 */
package com.jaltevio.gallery.detail

import android.content.Context
import android.util.AttributeSet

import it.sephiroth.android.library.imagezoom.ImageViewTouch

class ZoomableImageView(context : Context, attributeSet: AttributeSet?) : ImageViewTouch(context, attributeSet) {

    private var zoomChangedListener : PhotoDetailFragment.ZoomListener? = null

    /**
     * After super.onImageMatrixChanged() runs, the listener gets the current scale.
     */
    override fun onImageMatrixChanged() {
        super.onImageMatrixChanged()
        zoomChangedListener?.onZoomChanged(scale)
    }
    /**
     * Only one listener is held at a time, and passing null stops the callbacks.
     */
    fun setOnZoomChangedListener(listener: PhotoDetailFragment.ZoomListener?) {
        zoomChangedListener = listener
    }
}
