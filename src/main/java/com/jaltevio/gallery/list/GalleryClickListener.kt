package com.jaltevio.gallery.list

import android.view.View

/**
 * Told when a photo of the gallery list is tapped, with its position in the list.
 */
interface GalleryClickListener {
    fun onItemClick(v: View, position: Int)
}
