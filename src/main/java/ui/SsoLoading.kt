package ui

import android.app.Activity
import android.app.ProgressDialog
import androidx.annotation.StringRes

/**
 * The one loading dialog of the sign-in screens: showing it again replaces the previous one.
 */
@Suppress("DEPRECATION")
object SsoLoading {
    private var dialog: ProgressDialog? = null

    fun show(activity: Activity, @StringRes messageId: Int) {
        hide()
        dialog = ProgressDialog(activity).apply {
            setMessage(activity.getString(messageId))
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    fun isShowing(): Boolean = dialog?.isShowing == true
}
