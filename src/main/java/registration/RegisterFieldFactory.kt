package registration

import registerfields.RegisterField

/**
 * The fields of the sign-up form, in the order they are shown.
 */
interface RegisterFieldFactory {
    fun create(): List<RegisterField>
}
