/*
 * Lists every user action the topics pager can receive as one sealed type, so a when over it can
 * cover all cases; the object cases carry no data.
 */
package com.jaltevio.topic.ui.pager

import com.jaltevio.domain.model.Topic

sealed class PagerUserIntent {
    data class TopicSelectedUserIntent(val currentTopic: Topic): PagerUserIntent()
    class CurrentTopicIdUserIntent(val currentTopicId: Long): PagerUserIntent()
    data class TopicOpenedUserIntent(val topicKey: String, val topicName: String): PagerUserIntent()
    object CloseUserIntent: PagerUserIntent()
    object BackUserIntent: PagerUserIntent()
    object DismissUserIntent: PagerUserIntent()
    object RefreshUserIntent: PagerUserIntent()
}
