/*
 * Tests the checks SetPasswordViewModel makes on the new password itself. The AuthService proxy
 * throws on any call, and the schedulers run on the calling thread, so a rejected submit has to
 * produce its result without reaching the service. The state stream is subscribed with a reset
 * token before submitting, which lets the Loading and Failure emissions be read synchronously
 * right after submitPassword returns.
 */
package auth.password

import app.social.ErrorMapper
import auth.AuthService
import auth.notUsed
import auth.sameThread
import auth.password.SetPasswordViewModel.PasswordState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sso.ApiError

@RunWith(RobolectricTestRunner::class)
class SetPasswordViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val viewModel = SetPasswordViewModel(notUsed<AuthService>(), ErrorMapper(context), sameThread)

    /** The error of the state that follows Loading; the reset is never called (its service fails any call). */
    private fun errorFor(password: String, confirmPassword: String): ApiError {
        val states = viewModel.observeState("reset-token").test()
        viewModel.submitPassword(context, password, confirmPassword)
        val values = states.values()
        // values[size - 2] is the emission just before the last one, so the Failure must come
        // directly after Loading; any earlier states are not checked.
        assertEquals(PasswordState.Loading, values[values.size - 2])
        return (values.last() as PasswordState.Result.Failure).ssoResult.error!!
    }

    @Test
    fun passwordsThatDiffer_failWithTheMismatchError() {
        val error = errorFor("secret-1", "secret-2")

        assertEquals(-32, error.code)
        assertEquals("The passwords do not match", error.message)
    }

    @Test
    fun emptyFields_failWithOneMessagePerEmptyField() {
        val both = errorFor("", "")
        assertEquals(-33, both.code)
        // With both fields empty, each one is listed in fields, each with its own message at the
        // same position.
        assertEquals(listOf("password", "confirm_password"), both.fields)
        assertEquals(listOf("This field cannot be empty", "This field cannot be empty"), both.messages)

        // With only the confirmation empty, only confirm_password is listed, so fields names just
        // the empty inputs.
        val confirmOnly = errorFor("secret", "")
        assertEquals(-33, confirmOnly.code)
        assertEquals(listOf("confirm_password"), confirmOnly.fields)
    }
}
