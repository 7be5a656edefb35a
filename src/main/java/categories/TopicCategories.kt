package categories

/**
 * The type strings stored with topics.
 */
sealed class TopicCategories(private val value: String) {

    fun category(): String = value

    /**
     * Plain topics, also used for followed authors and tags.
     */
    object Default : TopicCategories("default")
}
