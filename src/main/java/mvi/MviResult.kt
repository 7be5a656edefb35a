package mvi

/**
 * The outcome of an action, which the reducer folds into the view state.
 */
interface MviResult
