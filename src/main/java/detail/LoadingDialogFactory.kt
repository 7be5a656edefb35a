package detail

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/**
 * The article screen's loading dialog: a spinner the user cannot dismiss while a link opens.
 */
object LoadingDialogFactory {

    fun create(context: Context): Dialog =
        AppCompatDialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
}
