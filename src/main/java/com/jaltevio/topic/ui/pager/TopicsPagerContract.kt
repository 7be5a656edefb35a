/*
 * Defines the pager's store contract: the states the topic pager can be in and the intents it
 * accepts. The executor reads ShowState to keep the current topic across reloads, and maps each
 * intent to a load, a tracking call or an event.
 */
package com.jaltevio.topic.ui.pager

import com.jaltevio.domain.model.Topic
import app.mvi.Store

internal interface TopicsPagerContract :
    Store<TopicsPagerContract.TopicsPagerIntent, TopicsPagerContract.TopicsPagerState, Any> {

    sealed class TopicsPagerState {
        object LoadingState : TopicsPagerState()

        /**
         * The executor reads currentTopicId when a reload starts, and falls back to 0L whenever
         * the state is not ShowState.
         */
        data class ShowState(
            val topics: List<Topic>,
            val currentTopicId: Long,
            val resetPosition: Boolean = false,
            val isSwiping: Boolean = false,
            val init: Boolean = false
        ) : TopicsPagerState()

        object IdleState : TopicsPagerState()

        data class ErrorState(val throwable: Throwable) : TopicsPagerState()
    }

    sealed class TopicsPagerIntent {
        /**
         * The executor passes selectedTopicsUpdated on as the resetPosition flag of the reload it
         * starts.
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

        /**
         * Handled without any loading: the executor only dispatches a Selected event carrying this
         * id.
         */
        data class RestoreViewPagerPositionIntent(val currentTopicId: Long) : TopicsPagerIntent()
    }

}
