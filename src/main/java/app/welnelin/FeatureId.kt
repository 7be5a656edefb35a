package app.welnelin

/**
 * Every time a new feature is added it will need a new FeatureId.
 *
 * This list represents the IDs of Features that we want to show.
 */
enum class FeatureId(private val featureId: Int) {
    /**
     * These numbers become preference keys, so changing one loses the saved state.
     */
    AUTHOR(1),
    ADD_TOPIC(3);

    val id: Int
        get() = featureId
}
