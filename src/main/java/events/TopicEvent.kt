package events

/**
 * Posted on the EventBus when the user adds a topic to My News or removes it.
 */
class TopicEvent private constructor() {
    companion object {
        fun topicSelected(): TopicEvent = TopicEvent()
    }
}
