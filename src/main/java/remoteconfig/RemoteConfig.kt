package remoteconfig

/**
 * The app's remote feature flags, each read by its key.
 */
class RemoteConfig {

    companion object {
        /**
         * The keys of the flags the app reads.
         */
        val configNames: List<String> = listOf(
            "enable_tap_tag_teasers",
            "enable_teaser_comments",
        )
    }

    /**
     * The flag named key. Nothing fetches flag values yet (the fetch joins with
     * RemoteConfigInitializer), so each flag reads its default, false.
     */
    fun getBoolean(key: String): Boolean = false
}
