/*
 * Folds a result into a state, and it may return null.
 */
package app.mvi

fun interface Reducer<State, Result> {
    fun State.reduce(result: Result): State?
}
