package res

/**
 * Layouts of the gallery's photo screen.
 */
object Layout {
    @JvmField val activity_gallery_photo_detail = R.layout.activity_gallery_photo_detail
    @JvmField val fragment_photo_detail = R.layout.fragment_photo_detail
}
