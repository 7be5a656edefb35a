/*
 * Turns pager intents and the Hidden action into topic loads, analytics tracking and events for
 * the store. Each load is an Rx chain: a one-time first-launch setup, then a fetch from the topic
 * repository that first clears stored topics. The chain is bridged to a Flow, runs upstream on
 * ioContext, and ends in a Loaded or Failed event dispatched from the executor's scope. Topic-open
 * tracking also runs on ioContext, in a coroutine launched in that scope.
 */
package com.jaltevio.topic.ui.pager

import airship.InitialTopicsSaver
import analytics.AppComponent
import com.jaltevio.domain.model.Topic
import app.remoteconfig.ConfigRepository
import io.reactivex.functions.Consumer
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import common.ScaleMetrics
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import topic.sync.TopicCursor
import topics.TopicRepository

internal class TopicsPagerExecutor(
    private val topicRepository: TopicRepository,
    private val analyticsModule: AppComponent,
    private val configRepository: ConfigRepository,
    private val topicLocker: TopicCursor,
    private val userPrefManager: ScaleMetrics,
    private val notificationsSubscriber: InitialTopicsSaver,
    private val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) :
    CoroutineExecutor<
        TopicsPagerContract.TopicsPagerIntent,
        TopicsPagerAction,
        TopicsPagerContract.TopicsPagerState,
        TopicsPagerEvent,
        Any,
    >(mainContext) {

    /**
     * Runs when the topic fetch is subscribed, so every load clears the repository's topics and
     * sets the reset flag to false before new topics arrive.
     */
    private fun resetTopics() {
        topicRepository.clearTopics()
        configRepository.setTopicsReset(false)
    }

    /**
     * Runs on the caller's thread. From handleInitialTopics that is inside the Rx chain under
     * flowOn(ioContext); from trackTopicOpenedAsync it is ioContext.
     */
    private fun trackTopicOpened(topicKey: String, topicName: String) {
        analyticsModule.getEventTracker().trackCustomEvent(topicKey, topicName)
        topicLocker.setLastKey(topicKey)
    }

    /**
     * Moves the analytics call and setLastKey off mainContext. The job belongs to the executor
     * scope, so it ends when that scope is cancelled.
     */
    private fun trackTopicOpenedAsync(topicKey: String, topicName: String) {
        scope.launch {
            withContext(ioContext) {
                trackTopicOpened(topicKey, topicName)
            }
        }
    }

    private fun onTopicsLoaded(isInitialIntent: Boolean): Consumer<List<Topic>> =
        Consumer { topics -> handleInitialTopics(isInitialIntent, topics) }

    /**
     * Only the first topic of an initial load is tracked. For example, an initial load of [A, B]
     * tracks A, while an empty list or a non-initial load tracks nothing.
     */
    private fun handleInitialTopics(isInitialIntent: Boolean, topics: List<Topic>) {
        if (isInitialIntent && topics.isNotEmpty()) {
            val firstItem = topics[0]
            trackTopicOpened(firstItem.key, firstItem.name)
        }
    }

    private fun loadTopicsFromState(
        getState: () -> TopicsPagerContract.TopicsPagerState,
        resetPosition: Boolean
    ) {
        val currentTopic = getState()
        // LoadingState, IdleState and ErrorState all give 0L. These loads always pass false for
        // the initial flag, so they never track a topic.
        val currentId = if (currentTopic is TopicsPagerContract.TopicsPagerState.ShowState) {
            currentTopic.currentTopicId
        } else {
            0L
        }
        loadTopics(false, currentId, resetPosition)
    }

    // We load configs, get initial topics and set first launch done at the same time
    private fun getConfigOnFirstLaunch(): Completable =
        if (userPrefManager.isFirstLaunch()) {
            // mergeArray subscribes to all three at once and completes once all three have
            // completed. If any of them fails, the whole Completable fails, and that error reaches
            // the Failed event through loadTopics.
            Completable.mergeArray(
                configRepository.loadConfig(),
                notificationsSubscriber.saveInitialTopics(),
                Completable.fromAction { userPrefManager.setFirstLaunchDone() }
            )
        } else {
            Completable.complete()
        }

    private fun getTopics(isInitialIntent: Boolean): Observable<List<Topic>> {
        // andThen delays the reset and the fetch until the first-launch setup completes. The order
        // is: setup, then clearTopics, then fetch, then tracking, then emission.
        return getConfigOnFirstLaunch().andThen(
            topicRepository.getTopics()
                .doOnSubscribe { resetTopics() }
                .doOnSuccess(onTopicsLoaded(isInitialIntent))
                .toObservable()
        )
    }

    private fun loadTopics(isInitialIntent: Boolean, currentTopic: Long, resetPosition: Boolean) {
        // flowOn moves the Rx work onto ioContext, while onEach and catch run in the scope's
        // mainContext. catch turns any error into Failed and ends that collection. Each call
        // launches its own independent job.
        getTopics(isInitialIntent)
            .asFlow()
            .flowOn(ioContext)
            .onEach { dispatch(TopicsPagerEvent.Loaded(it, currentTopic, resetPosition)) }
            .catch { dispatch(TopicsPagerEvent.Failed(it)) }
            .launchIn(this.scope)
    }

    private fun refreshConfigAndGetTopics() {
        // Idle is dispatched before any network work starts.
        dispatch(TopicsPagerEvent.Idle)

        val downloadConfig = configRepository.loadConfig()
        // fromAction defers invalidate(true) until the config download has completed.
        val refresh = Completable.fromAction { topicRepository.invalidate(true) }

        // The steps are config download, then invalidate, then the normal fetch. The result is
        // emitted as Loaded with topic id 0 and resetPosition true. On a first launch, the config
        // is loaded a second time inside getTopics.
        downloadConfig.andThen(refresh)
            .andThen(getTopics(false))
            .asFlow()
            .flowOn(ioContext)
            .onEach { dispatch(TopicsPagerEvent.Loaded(it, 0L, true)) }
            .catch { dispatch(TopicsPagerEvent.Failed(it)) }
            .launchIn(this.scope)
    }

    override fun executeAction(
        action: TopicsPagerAction,
        getState: () -> TopicsPagerContract.TopicsPagerState
    ) {
        // This is the only path that requests an initial load, so only here is the first topic
        // tracked.
        when (action) {
            is TopicsPagerAction.Hidden -> loadTopics(true, 0L, true)
        }
    }

    override fun executeIntent(
        intent: TopicsPagerContract.TopicsPagerIntent,
        getState: () -> TopicsPagerContract.TopicsPagerState
    ) {
        when (intent) {
            is TopicsPagerContract.TopicsPagerIntent.LoadTopicsIntent ->
                loadTopicsFromState(getState, intent.selectedTopicsUpdated)

            is TopicsPagerContract.TopicsPagerIntent.TopicChangedIntent -> {
                val currentTopic = intent.currentTopic
                // CurrentTopic is dispatched synchronously on the caller's thread; only the
                // tracking is deferred to ioContext.
                dispatch(TopicsPagerEvent.CurrentTopic(currentTopic))
                trackTopicOpenedAsync(currentTopic.key, currentTopic.name)
            }

            TopicsPagerContract.TopicsPagerIntent.ForceReloadTopicsIntent ->
                loadTopicsFromState(getState, true)

            TopicsPagerContract.TopicsPagerIntent.ReloadTopicsIntent ->
                loadTopicsFromState(getState, false)

            is TopicsPagerContract.TopicsPagerIntent.TopicOpenedIntent ->
                trackTopicOpenedAsync(intent.topicKey, intent.topicName)

            is TopicsPagerContract.TopicsPagerIntent.RestoreViewPagerPositionIntent ->
                dispatch(TopicsPagerEvent.Selected(intent.currentTopicId))

            TopicsPagerContract.TopicsPagerIntent.RefreshConfigIntent ->
                refreshConfigAndGetTopics()
        }
    }
}
