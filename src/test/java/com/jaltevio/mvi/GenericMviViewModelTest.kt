/*
 * Checks the generic MVI view model wired with a small counter: intents become actions, actions
 * become results, and results are folded into a running total starting from zero. Both tests
 * subscribe to the state stream before binding intents, so every emitted state is captured in
 * order. One test binds intents twice to check that the initial-intent class is let through only
 * the first time. The other checks that a result which leaves the state unchanged emits nothing,
 * and that a later subscriber receives only the latest state.
 */
package com.jaltevio.mvi

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import mvi.MviAction
import mvi.MviIntent
import mvi.MviResult
import mvi.MviViewState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class GenericMviViewModelTest {

    private sealed class CountIntent : MviIntent {
        object Load : CountIntent()
        data class Add(val amount: Int) : CountIntent()
    }

    private data class CountAction(val amount: Int) : MviAction

    private data class CountResult(val amount: Int) : MviResult

    private data class CountState(val total: Int) : MviViewState

    /**
     * The arguments are, in order: the class that counts as the initial intent; the
     * intent-to-action mapper (Add carries its amount, Load becomes 10); the processor that turns
     * each action into a result; the initial state of 0; and the reducer that adds each result to
     * the total.
     */
    private fun newViewModel() = GenericMviViewModel<CountIntent, CountAction, CountResult, CountState>(
        CountIntent.Load::class.java,
        Function { intent -> CountAction(if (intent is CountIntent.Add) intent.amount else 10) },
        ObservableTransformer { actions -> actions.map { CountResult(it.amount) } },
        Callable { CountState(0) },
        BiFunction { state, result -> CountState(state.total + result.amount) },
    )

    @Test
    fun initialIntentPassesOnce_evenWhenIntentsAreBoundAgain() {
        val viewModel = newViewModel()
        val states = viewModel.getViewState().test()

        // First binding: Load reduces 0 to 10, then Add(1) reduces 10 to 11.
        viewModel.bindIntents(Observable.just(CountIntent.Load, CountIntent.Add(1)))
        // Second binding: this Load is dropped because the initial intent already passed, so only
        // Add(2) reduces 11 to 13, which gives exactly four states.
        viewModel.bindIntents(Observable.just(CountIntent.Load, CountIntent.Add(2)))

        states.assertValues(CountState(0), CountState(10), CountState(11), CountState(13))
    }

    @Test
    fun unchangedState_isNotEmittedAgain_andLateSubscribersGetTheLatest() {
        val viewModel = newViewModel()
        val states = viewModel.getViewState().test()

        // Add(5) takes the total from 0 to 5, and Add(0) reduces 5 to 5 again, so no third state
        // is expected.
        viewModel.bindIntents(Observable.just(CountIntent.Add(5), CountIntent.Add(0)))

        states.assertValues(CountState(0), CountState(5))
        // A fresh subscriber sees only the last state, 5, and not the history.
        viewModel.getViewState().test().assertValues(CountState(5))
    }
}
