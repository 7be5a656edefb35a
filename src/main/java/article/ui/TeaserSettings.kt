package article.ui

/**
 * The app-wide teaser settings the card styles read. TeaserController publishes them at start-up;
 * until then nothing is enabled.
 */
object TeaserSettings {

    /**
     * isPrimaryTagEnabled: a teaser's tag is shown as a tappable primary tag.
     * isCommentingAllowed: teasers may show their comment count.
     */
    data class Values(val isPrimaryTagEnabled: Boolean, val isCommentingAllowed: Boolean)

    @Volatile
    private var values = Values(isPrimaryTagEnabled = false, isCommentingAllowed = false)

    fun current(): Values = values

    fun publish(values: Values) {
        this.values = values
    }
}
