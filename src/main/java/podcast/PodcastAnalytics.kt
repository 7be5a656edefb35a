package podcast

/**
 * What the podcast player reports as it is used. The article player controls forward each call to
 * the media tracker.
 */
interface PodcastAnalytics {
    fun play()
    fun pause()
    fun setMuted(value: Boolean)
    fun resume()
    fun seekTo(position: Int)
    fun skipToNext()
    fun skipToPrevious()
}
