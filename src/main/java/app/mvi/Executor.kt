/*
 * Turns intents and actions into results and labels, reading the current state and reporting
 * through the callbacks given to init.
 */
package app.mvi

interface Executor<Intent, Action, State, Result, Label> {
    fun init(callbacks: ExecutorCallbacks<out State, in Result, in Label>)
    fun execute(intent: Intent)
    fun executeAction(action: Action)
    fun dispose()

    interface ExecutorCallbacks<State, Result, Label> {
        fun getState(): State
        fun onResult(result: Result)
        fun publishLabel(label: Label)
    }
}
