package events

/**
 * Posted on the EventBus when stored data the screens show has changed.
 */
sealed class SyncEvent {

    /**
     * The topics changed: Updated when a topic's selection was written, FollowChanged when items
     * were followed or unfollowed.
     */
    sealed class TopicChange : SyncEvent() {
        object Updated : TopicChange()
        object FollowChanged : TopicChange()
    }
}
