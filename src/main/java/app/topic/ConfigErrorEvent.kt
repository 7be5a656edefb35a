package app.topic

/**
 * Carries no data; the event's type alone signals that the publication config could not be
 * fetched or processed.
 */
class ConfigErrorEvent {
    override fun toString(): String = "Config error"
}
