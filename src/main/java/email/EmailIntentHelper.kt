package email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import resources.StringResources

/**
 * Opens the user's email app on a message for the app's team, through a chooser.
 */
object EmailIntentHelper {

    /**
     * A message to the address in [addressId] (the app feedback address unless given).
     */
    fun sendEmail(
        context: Context,
        subject: String,
        body: String,
        @StringRes addressId: Int = StringResources.email_app_feedback
    ) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(addressId)))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        start(context, intent)
    }

    /**
     * A message with no address, for the user to send wherever they choose.
     */
    fun send(context: Context, subject: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        start(context, intent)
    }

    private fun start(context: Context, intent: Intent) {
        val chooser = Intent.createChooser(intent, context.getString(StringResources.email_send_action))
        // A context that is no activity can only start one in a new task.
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }
}
