package ui

import android.app.Activity
import android.view.View
import app.auth.R
import com.google.android.material.snackbar.Snackbar
import sso.ApiError

/**
 * Shows a sign-in error to the user, as a snackbar on the screen's view.
 */
object ErrorDisplay {

    /** The error's message, or a generic one when it has none. */
    fun showError(error: ApiError, view: View, activity: Activity) {
        val message = error.message?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.trinity_mirror_error_unexpected)
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    fun handleError(error: ApiError, view: View, activity: Activity) = showError(error, view, activity)

    fun show(error: ApiError, view: View, activity: Activity) = showError(error, view, activity)
}
