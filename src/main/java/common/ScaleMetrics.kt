package common

/**
 * The user's app preferences.
 */
interface ScaleMetrics {

    /**
     * True until the first launch has been completed.
     */
    fun isFirstLaunch(): Boolean

    /**
     * True once an installation id has been saved.
     */
    fun hasInstallationId(): Boolean

    fun getInstallationId(): String

    fun setInstallationId(installationId: String)

    /**
     * The user's text size step, added (in sp) to each base text size.
     */
    fun getScaleAdjustment(): Int

    /**
     * Saves the user's text size step.
     */
    fun setScaleAdjustment(adjustment: Int)

    /** Marks the first launch as completed, so isFirstLaunch gives false from then on. */
    fun setFirstLaunchDone()

    /** True once the first-run tutorial has been opened. */
    fun hasSeenTutorial(): Boolean

    /** Marks the first-run tutorial as seen, so hasSeenTutorial gives true from then on. */
    fun markTutorialSeen()
}
