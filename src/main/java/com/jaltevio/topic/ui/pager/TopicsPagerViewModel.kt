/*
 * Holds the pager's store for the life of the view model and wires it to the fragment. bind
 * connects the store's states to the fragment as its view. It also feeds the fragment's user
 * intents back into the store, each translated by stateMapper into a store intent. The binding
 * follows the given lifecycle from create to destroy. The view model registers with the event bus
 * when it is constructed, and unregisters and disposes the store when it is cleared.
 */
package com.jaltevio.topic.ui.pager

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.states
import eventbus.EventBus
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class TopicsPagerViewModel(
    topicsPagerExecutor: TopicsPagerExecutor,
    private val mainContext: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Shared flow with no replay, so values emitted while nothing collects are not kept.
     */
    val scrolledTopicKey = MutableSharedFlow<String>()

    /**
     * Built once per view model, so the store outlives fragment recreation while bind only
     * attaches and detaches views.
     */
    private val subscription =
        TopicsPagerController(
            LoggingStoreFactory(DefaultStoreFactory()),
            topicsPagerExecutor,
        ).createStore()

    init {
        EventBus.instance().register(this)
    }

    fun bind(
        view: TopicsPagerFragment,
        lifecycle: Lifecycle,
    ) {
        // Each call starts a new binding on mainContext, started when the passed lifecycle is
        // created and stopped when it is destroyed.
        bind(
            lifecycle,
            BinderLifecycleMode.CREATE_DESTROY,
            mainContext,
        ) {
            subscription.states bindTo view
            // User intents pass through stateMapper before reaching the store.
            TopicsStateFlow(view.events, this@TopicsPagerViewModel) bindTo subscription
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the store and undoes the init registration, so neither outlives the view model.
        subscription.dispose()
        EventBus.instance().unregister(this)
    }

    private val stateMapper: (PagerUserIntent) -> TopicsPagerContract.TopicsPagerIntent = { state ->
        when (state) {
            is PagerUserIntent.TopicSelectedUserIntent -> TopicsPagerContract.TopicsPagerIntent.TopicChangedIntent(state.currentTopic)
            is PagerUserIntent.TopicOpenedUserIntent -> TopicsPagerContract.TopicsPagerIntent.TopicOpenedIntent(state.topicKey, state.topicName)
            is PagerUserIntent.CurrentTopicIdUserIntent -> TopicsPagerContract.TopicsPagerIntent.RestoreViewPagerPositionIntent(
                state.currentTopicId,
            )
            // Dismiss is the only intent that passes true as the second argument to
            // LoadTopicsIntent; refresh and back both pass only false.
            PagerUserIntent.DismissUserIntent -> TopicsPagerContract.TopicsPagerIntent.LoadTopicsIntent(false, true)

            PagerUserIntent.RefreshUserIntent -> TopicsPagerContract.TopicsPagerIntent.LoadTopicsIntent(false)
            PagerUserIntent.BackUserIntent -> TopicsPagerContract.TopicsPagerIntent.LoadTopicsIntent(false)

            // Closing maps to a config refresh, not a topic reload.
            PagerUserIntent.CloseUserIntent -> TopicsPagerContract.TopicsPagerIntent.RefreshConfigIntent
        }
    }

    /**
     * Does the same as mapping the fragment's events through stateMapper: each collection of this
     * flow collects the source once and converts every value in order.
     */
    private class TopicsStateFlow(
        private val flow: Flow<PagerUserIntent>,
        private val model: TopicsPagerViewModel,
    ) : Flow<TopicsPagerContract.TopicsPagerIntent> {
        override suspend fun collect(collector: FlowCollector<TopicsPagerContract.TopicsPagerIntent>) {
            flow.collect(TopicsStateCollector(collector, model))
        }

        private class TopicsStateCollector(
            private val collector: FlowCollector<TopicsPagerContract.TopicsPagerIntent>,
            private val model: TopicsPagerViewModel,
        ) : FlowCollector<PagerUserIntent> {
            override suspend fun emit(value: PagerUserIntent) {
                // Emits straight into the downstream collector, so the source waits until each
                // converted value has been taken.
                collector.emit(model.stateMapper(value))
            }
        }
    }
}
