/*
 * Event reporting a topic's update and whether it is still loading.
 */
package app.altafen

data class TopicUpdateEvent(
    val topicKey: String,
    val isLoading: Boolean,
)
