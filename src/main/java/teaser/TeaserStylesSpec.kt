package teaser

/**
 * The styles of a topic's teasers: [head] for the first one, then [styles] repeated.
 */
class TeaserStylesSpec(
    val head: MediaFormatter,
    val styles: List<MediaFormatter>
)
