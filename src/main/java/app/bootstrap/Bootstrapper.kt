package app.bootstrap

/**
 * A store's bootstrapper: invoke dispatches the startup actions, each one going to the output the
 * store set.
 */
abstract class Bootstrapper<Action> : app.mvi.Bootstrapper<Action> {

    private var output: ((Action) -> Unit)? = null

    override fun setOutput(output: (Action) -> Unit) {
        this.output = output
    }

    /**
     * After dispose, actions go nowhere.
     */
    override fun dispose() {
        output = null
    }

    protected fun dispatch(action: Action) {
        output?.invoke(action)
    }
}
