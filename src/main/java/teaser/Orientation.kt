package teaser

/**
 * How a teaser card lays out its image and text.
 */
enum class Orientation {
    Vertical,
    Horizontal
}
