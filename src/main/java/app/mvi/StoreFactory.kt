/*
 * Creates stores from a bootstrapper, an executor factory and a reducer.
 */
package app.mvi

interface StoreFactory {
    object StoreFactoryDefaults {
        /**
         * Returns its receiver, the current state, for every result.
         */
        private val IDENTITY_REDUCER: Reducer<Any, Any> = Reducer { this }

        // The identity reducer ignores its input types, so one shared instance serves every type pair.
        @Suppress("UNCHECKED_CAST")
        fun <State, Result> identityReducer(): Reducer<State, Result> {
            return IDENTITY_REDUCER as Reducer<State, Result>
        }
    }


    /**
     * Supplies the default for create's isAutoInit argument.
     */
    val isAutoInit: Boolean

    /**
     * When no reducer is given, the identity reducer leaves the state unchanged by every result,
     * and the executor is passed as a factory rather than an instance.
     */
    fun <Intent, Action, Result, State, Label> create(
        name: String? = null,
        isAutoInit: Boolean = this.isAutoInit,
        initialState: State,
        bootstrapper: Bootstrapper<out Action>? = null,
        executorFactory: () -> Executor<in Intent, in Action, in State, out Result, out Label>,
        reducer: Reducer<State, in Result> = StoreFactoryDefaults.identityReducer()
    ): Store<Intent, State, Label>

}
