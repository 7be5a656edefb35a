package com.jaltevio.gallery.list

/**
 * The component part that injects the gallery list screen.
 */
interface GalleryListInjector {
    fun injectPhotoGalleryActivity(activity: PhotoGalleryActivity)
}
