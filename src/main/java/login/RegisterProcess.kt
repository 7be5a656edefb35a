package login

import app.callbacks.ListCallback

/**
 * Registers an account from the values of a sign-up form; the outcome goes to the callback.
 */
interface RegisterProcess {
    fun register(values: Map<String, FormField>, callback: ListCallback)
}
