package mvi

/**
 * The work an intent asks for.
 */
interface MviAction
