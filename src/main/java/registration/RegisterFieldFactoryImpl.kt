/*
 * Lists the four sign-up inputs, each with its key, hint and keyboard type. RegisterFragment
 * builds one input per entry, in this order.
 */
package registration

import android.text.InputType
import app.auth.R
import registerfields.RegisterField

/**
 * First name, last name, email and password, under the names the registration reads them by.
 */
class RegisterFieldFactoryImpl : RegisterFieldFactory {

    /**
     * Each input type ORs the text class with a variation; the password variation masks the typed
     * characters.
     */
    override fun create(): List<RegisterField> = listOf(
        RegisterField(FIRST_NAME, R.string.trinity_mirror_register_first_name, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME),
        RegisterField(LAST_NAME, R.string.trinity_mirror_register_last_name, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME),
        RegisterField(EMAIL, R.string.trinity_mirror_register_email, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        RegisterField(PASSWORD, R.string.trinity_mirror_register_password, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
    )

    /**
     * These keys name the fragment's inputs and the values it reports, so changing one changes how
     * every value is looked up.
     */
    companion object {
        const val FIRST_NAME = "firstname"
        const val LAST_NAME = "lastname"
        const val EMAIL = "email"
        const val PASSWORD = "password"
    }
}
