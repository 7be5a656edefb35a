package com.jaltevio.gallery.detail

/**
 * The component part that injects a photo page of the gallery.
 */
interface GalleryDetailFragmentInjector {
    fun injectPhotoDetailFragment(fragment: PhotoDetailFragment)
}
