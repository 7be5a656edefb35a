/*
 * Events the pager logic can publish: idle, the current topic, a loaded list with the id to show
 * and a reset flag, a failure, and a selection by id.
 */
package com.jaltevio.topic.ui.pager

import com.jaltevio.domain.model.Topic

internal sealed class TopicsPagerEvent {
    object Idle : TopicsPagerEvent()

    class CurrentTopic(
        val currentTopic: Topic,
    ) : TopicsPagerEvent()

    class Loaded(
        val topics: List<Topic>,
        val currentTopicId: Long,
        val resetPosition: Boolean,
    ) : TopicsPagerEvent()

    class Failed(
        val t: Throwable,
    ) : TopicsPagerEvent()

    class Selected(
        val currentTopicId: Long,
    ) : TopicsPagerEvent()
}
