package placeholders

/**
 * The corners of an image and of its placeholder: Default ones are rounded, Gallery photos are
 * shown whole with square corners.
 */
enum class PlaceholderTypes {
    Default,
    Gallery
}
