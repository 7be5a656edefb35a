/*
 * Produces actions for a store through the output callback once invoked.
 */
package app.mvi

interface Bootstrapper<Action> {
    fun setOutput(output: (Action) -> Unit)
    operator fun invoke()
    fun dispose()
}
