/*
 * Event reporting a failed topic update, flagged as a client or connection error.
 */
package app.altafen

data class TopicUpdateErrorEvent(
    val topicKey: String,
    val isClientError: Boolean,
    val isConnectionError: Boolean,
)
