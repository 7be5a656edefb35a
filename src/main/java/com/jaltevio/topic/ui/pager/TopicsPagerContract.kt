package com.jaltevio.topic.ui.pager

import com.jaltevio.domain.model.Topic
import app.mvi.d_2

internal interface TopicsPagerContract :
    d_2<TopicsPagerContract.TopicsPagerIntent, TopicsPagerContract.TopicsPagerState, Any> {

    /**
     * Show.currentTopicId is 0L when no topic was selected before loading.
     */
    sealed class TopicsPagerState {
        object LoadingState : TopicsPagerState()

        data class Show(
            val topics: List<Topic>,
            val currentTopicId: Long,
            val resetPosition: Boolean = false,
            val isSwiping: Boolean = false
        ) : TopicsPagerState()

        object IdleState : TopicsPagerState()

        data class Error(val t: Throwable) : TopicsPagerState()
    }

    sealed class TopicsPagerIntent {
        /**
         * selectedTopicsUpdated becomes Show.resetPosition, so true moves the pager back to its
         * start.
         */
        data class LoadTopicsIntent(
            val isInitialIntent: Boolean,
            val selectedTopicsUpdated: Boolean = false
        ) :
            TopicsPagerIntent()

        data class TopicChangedIntent(val currentTopic: Topic) : TopicsPagerIntent()
        object RefreshConfigIntent : TopicsPagerIntent()
        object ForceReloadTopicsIntent : TopicsPagerIntent()
        object ReloadTopicsIntent : TopicsPagerIntent()
        data class TopicOpenedIntent(val topicKey: String, val topicName: String) :
            TopicsPagerIntent()

        data class RestoreViewPagerPositionIntent(val currentTopicId: Long) : TopicsPagerIntent()
    }

}
