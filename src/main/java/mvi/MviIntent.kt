package mvi

/**
 * What the user asks of a screen.
 */
interface MviIntent
