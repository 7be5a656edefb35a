package com.jaltevio.topic.ui.pager

import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerIntent
import com.jaltevio.topic.ui.pager.TopicsPagerContract.TopicsPagerState
import app.mvi.c_2
import app.mvi.d_2
import app.mvi.g_2
import r0.e_2

class TopicsPagerController(
    private val storeFactory: g_2,
    val topicsPagerExecutor: TopicsPagerExecutor
) {

    fun createStore() : TopicsPagerContract {
        val store: d_2<TopicsPagerIntent, TopicsPagerState, Any> = storeFactory.create(
            "TopicsPagerStore",
            autoInit = true,
            initialState = TopicsPagerState.IdleState,
            bootstrapper = LoadTopicsAction(),
            executorFactory = { topicsPagerExecutor },
            reducer = TopicsPagerReducer
        )

        // Delegates every store member to store, so callers get the same store typed as
        // TopicsPagerContract.
        return object : TopicsPagerContract, d_2<TopicsPagerIntent, TopicsPagerState, Any> by store { }
    }


    private object TopicsPagerReducer : c_2<TopicsPagerState, TopicsPagerEvent> {
        override fun TopicsPagerState.a(result: TopicsPagerEvent): TopicsPagerState =
            when (result) {
                is TopicsPagerEvent.Loaded -> TopicsPagerState.ShowState(result.topics, result.currentTopicId, result.resetPosition)
                is TopicsPagerEvent.Selected -> TopicsPagerState.ShowState(topics = (this as TopicsPagerState.ShowState).topics, currentTopicId = result.currentTopicId)
                is TopicsPagerEvent.CurrentTopic -> TopicsPagerState.ShowState(topics = (this as TopicsPagerState.ShowState).topics, currentTopicId = result.currentTopic.id, init = true)
                is TopicsPagerEvent.Failed -> TopicsPagerState.ErrorState(result.error)
                TopicsPagerEvent.Idle -> TopicsPagerState.IdleState
            }
    }

    private class LoadTopicsAction : e_2<TopicsPagerAction>() {
        override fun invoke() {
            b(TopicsPagerAction.Hidden)
        }
    }
}
