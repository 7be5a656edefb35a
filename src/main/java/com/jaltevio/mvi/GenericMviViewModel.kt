/*
 * Turns view intents into view states: intents bound through bindIntents go into one subject, each
 * is mapped to an action, the action processor turns actions into results, and the reducer folds
 * results into a state. The pipeline is built and connected once, when the object is constructed,
 * and getViewState hands every caller that same stream.
 */
package com.jaltevio.mvi

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Callable
import logging.Logger
import mvi.MviAction
import mvi.MviIntent
import mvi.MviResult
import mvi.MviViewState
import mvi.SubjectObserver

/** This class is generic and can be used in any MVI implementation to build new features using the MVI framework. */
class GenericMviViewModel<Intent : MviIntent, Action : MviAction, Result : MviResult, ViewState : MviViewState>(
    private val initialIntentClass: Class<out Intent>,
    private val actionToIntent: Function<Intent, Action>,
    private val actionProcessor: ObservableTransformer<Action, Result>,
    private val defaultViewState: Callable<ViewState>,
    private val reducer: BiFunction<ViewState, Result, ViewState>,
) {

    private fun intentTransformer() = ObservableTransformer<Intent, Intent> { intents -> sharedIntents(intents) }

    /**
     * Must be declared before state, because createStateStream reads it while the object is still
     * being initialized.
     */
    private val intentsSubject: PublishSubject<Intent> = PublishSubject.create()
    private val state: Observable<ViewState> = createStateStream()

    private fun sharedIntents(intents: Observable<Intent>) = intents.publish { shared ->
        mergeIntentStreams(shared)
    }

    /**
     * Passes only the first intent of the initial class and drops later ones, while all other
     * intents pass unchanged. publish shares one subscription to the source between both branches.
     */
    private fun mergeIntentStreams(shared: Observable<Intent>): ObservableSource<Intent> = Observable.merge(
        shared.ofType(initialIntentClass).take(1),
        shared.filterNot(initialIntentClass),
    )

    /**
     * defaultViewState is called once here, and scan emits it before any result.
     * replay(1).autoConnect(0) starts the chain at once and replays the latest state to late
     * subscribers. The last log step runs per subscriber, so with two subscribers each state is
     * logged twice.
     */
    private fun createStateStream() = intentsSubject.compose(intentTransformer())
        .doOnNext { intent -> logIntent(intent) }
        .map(actionToIntent)
        .doOnNext { action -> logAction(action) }
        .compose(actionProcessor)
        .doOnNext { result -> logResult(result) }
        .scan(defaultViewState.call(), reducer)
        .distinctUntilChanged()
        .replay(1)
        .autoConnect(0)
        .doOnNext { viewState -> logViewState(viewState) }

    private fun logAction(action: Action) {
        logMessage("Action: $action")
    }

    private fun logIntent(intent: Intent) {
        logMessage("Intent: $intent")
    }

    private fun logResult(result: Result) {
        logMessage("Result: $result")
    }

    private fun logViewState(viewState: ViewState) {
        logMessage("ViewState: $viewState")
    }

    fun bindIntents(intents: Observable<Intent>): Disposable = intents.subscribeWith(SubjectObserver(intentsSubject))

    fun getViewState(): Observable<ViewState> = state

    companion object {
        private fun logMessage(message: String) {
            Logger.debug(message)
        }

        /**
         * Keeps items that are not instances of clazz, which is the complement of ofType.
         */
        private fun <T, U> Observable<T>.filterNot(clazz: Class<U>) = filter { !clazz.isInstance(it) }
    }

}
