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
}
