package app.article.detail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import common.R

/**
 * The text size dialog: a seek bar over the text size steps and a sample text; OK keeps the step,
 * Cancel leaves it, Reset goes back to the base sizes.
 */
object TextResizeDialog {

    fun create(
        context: Context,
        onPositive: DialogInterface.OnClickListener,
        onNegative: DialogInterface.OnClickListener,
        onNeutral: DialogInterface.OnClickListener,
        onDismissed: DialogInterface.OnDismissListener
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(R.string.text_resize_title)
        .setView(LayoutInflater.from(context).inflate(R.layout.dialog_text_resize, null))
        .setPositiveButton(android.R.string.ok, onPositive)
        .setNegativeButton(android.R.string.cancel, onNegative)
        .setNeutralButton(R.string.text_resize_reset, onNeutral)
        .setOnDismissListener(onDismissed)
        .create()
}
