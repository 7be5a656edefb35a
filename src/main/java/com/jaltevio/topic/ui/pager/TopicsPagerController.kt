/*
 * Builds the topics pager store: a bootstrapper dispatches a startup action, the injected executor
 * handles it, and a reducer turns each TopicsPagerEvent into a new state, starting from IdleState.
 */
package com.jaltevio.topic.ui.pager

import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerIntent
import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerState
import app.mvi.Reducer
import app.mvi.Store
import app.mvi.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

internal class TopicsPagerController(
    private val storeFactory: StoreFactory,
    val topicsPagerExecutor: TopicsPagerExecutor
) {

    fun createStore() : TopicsPagerContract {
        // The executor factory hands back the same injected executor on every call instead of
        // building a new one.
        val store: Store<TopicsPagerIntent, TopicsPagerState, Any> = storeFactory.create(
            "TopicsPagerStore",
            isAutoInit = true,
            initialState = TopicsPagerState.IdleState,
            bootstrapper = LoadTopicsAction(),
            executorFactory = { topicsPagerExecutor },
            reducer = TopicsPagerReducer
        )

        // Delegating every Store member to the built store lets callers hold it as a
        // TopicsPagerContract without a separate wrapper class.
        return object : TopicsPagerContract, Store<TopicsPagerIntent, TopicsPagerState, Any> by store { }
    }


    private object TopicsPagerReducer : Reducer<TopicsPagerState, TopicsPagerEvent> {
        /**
         * Selected and CurrentTopic only apply while showing, reusing the current topics; in any
         * other state they leave it unchanged.
         */
        override fun TopicsPagerState.reduce(result: TopicsPagerEvent): TopicsPagerState =
            when (result) {
                is TopicsPagerEvent.Loaded -> TopicsPagerState.ShowState(result.topics, result.currentTopicId, result.resetPosition)
                is TopicsPagerEvent.Selected -> (this as? TopicsPagerState.ShowState)?.let { TopicsPagerState.ShowState(topics = it.topics, currentTopicId = result.currentTopicId) } ?: this
                is TopicsPagerEvent.CurrentTopic -> (this as? TopicsPagerState.ShowState)?.let { TopicsPagerState.ShowState(topics = it.topics, currentTopicId = result.currentTopic.id.toLong(), init = true) } ?: this
                is TopicsPagerEvent.Failed -> TopicsPagerState.ErrorState(result.t)
                TopicsPagerEvent.Idle -> TopicsPagerState.IdleState
            }
    }

    private class LoadTopicsAction : CoroutineBootstrapper<TopicsPagerAction>() {
        override fun invoke() {
            // Runs once when the store starts and dispatches only the Hidden action.
            dispatch(TopicsPagerAction.Hidden)
        }
    }
}
