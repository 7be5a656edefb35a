package registration

import login.FormField

/**
 * What the sign-up form tells its screen: that its views are ready, and the values to register.
 */
interface RegisterFragmentListener {
    fun onFormLoaded()
    fun setValues(values: List<FormField>)
}
