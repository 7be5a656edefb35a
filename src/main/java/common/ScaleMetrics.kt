package common

/**
 * The user's app preferences.
 */
interface ScaleMetrics {

    /**
     * True until the first launch has been completed.
     */
    fun isFirstLaunch(): Boolean
}
