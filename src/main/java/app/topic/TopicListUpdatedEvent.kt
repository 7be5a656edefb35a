/*
 * Event type that carries no data; its text form is fixed.
 */
package app.topic

class TopicListUpdatedEvent {
    override fun toString(): String = "Topic list updated"
}
