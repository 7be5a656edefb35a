package res

/**
 * View ids of the gallery's photo screen.
 */
object Id {
    @JvmField val activity_gallery_photo_counter = R.id.activity_gallery_photo_counter
    @JvmField val activity_gallery_photo_detail_PhotosViewPager = R.id.activity_gallery_photo_detail_PhotosViewPager
    @JvmField val image = R.id.image
}
