package teaser

/**
 * The lead media icon a teaser shows.
 */
enum class LeadMediaType {
    None,
    Image,
    Video,
    Gallery
}
