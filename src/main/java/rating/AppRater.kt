/*
 * Decides whether to show a rate-this-app dialog, using counters kept in a private preferences
 * file, and shows it when the conditions hold. The setters store thresholds and texts in the
 * singleton and return it for chaining. with() must run before monitor(), because monitor() reads
 * the saved context. Each monitor() call adds one launch and stamps the install time once. The
 * dialog's buttons write back either the opt-out flag or a remind time, and later checks read
 * these.
 */
package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.bristolpost.R
import java.util.concurrent.TimeUnit

/**
 * Asks for a store rating once the app has been installed long enough and launched often enough.
 * monitor() counts a launch (and notes the install time on the first one); the dialog offers to
 * rate now, to be reminded after the remind interval, or never to be asked again.
 */
object AppRater {

    private const val PREFS = "app_rater"
    private const val KEY_INSTALL_DATE = "install_date"
    private const val KEY_LAUNCH_TIMES = "launch_times"
    private const val KEY_REMIND_DATE = "remind_date"
    private const val KEY_OPT_OUT = "opt_out"

    /**
     * These thresholds stay 0 until they are set; with all three at 0, every count and
     * elapsed-time check passes at once.
     */
    private var installDays = 0
    private var remindInterval = 0
    private var launchTimes = 0
    private var cancelable = true
    private var title = ""
    private var message = ""
    private var context: Context? = null

    fun with(context: Context): AppRater {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.applicationContext
        return this
    }

    fun setInstallDays(days: Int): AppRater {
        installDays = days
        return this
    }

    fun setRemindInterval(days: Int): AppRater {
        remindInterval = days
        return this
    }

    fun setLaunchTimes(times: Int): AppRater {
        launchTimes = times
        return this
    }

    fun setCancelable(cancelable: Boolean): AppRater {
        this.cancelable = cancelable
        return this
    }

    fun setTitle(title: String): AppRater {
        this.title = title
        return this
    }

    fun setMessage(message: String): AppRater {
        this.message = message
        return this
    }

    fun monitor() {
        // The !! throws NullPointerException when with() has not been called first.
        val prefs = context!!.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // The install time is written only when it is absent, so later launches keep the first
        // launch's time.
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
        }
        // One apply() commits the incremented count together with any new install time.
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply()
    }

    fun showRateDialogIfMeetsConditions(activity: Activity) {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // All four checks must pass. A missing install date reads as now, which gives 0 elapsed
        // time. A missing remind date reads as 0, so that check passes until Later is pressed.
        // Example: with installDays 3 and an install 2 days ago, the elapsed millis fall below 3
        // days, so no dialog is shown.
        val meetsConditions = !prefs.getBoolean(KEY_OPT_OUT, false) &&
            prefs.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes &&
            now - prefs.getLong(KEY_INSTALL_DATE, now) >= TimeUnit.DAYS.toMillis(installDays.toLong()) &&
            now - prefs.getLong(KEY_REMIND_DATE, 0L) >= TimeUnit.DAYS.toMillis(remindInterval.toLong())
        if (!meetsConditions) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.rate_now) { _, _ ->
                prefs.edit().putBoolean(KEY_OPT_OUT, true).apply()
                // Rate now also sets the opt-out flag, so the dialog is never shown again after
                // it.
                openStore(activity)
            }
            .setNeutralButton(R.string.rate_later) { _, _ ->
                prefs.edit().putLong(KEY_REMIND_DATE, System.currentTimeMillis()).apply()
            }
            .setNegativeButton(R.string.rate_never) { _, _ ->
                prefs.edit().putBoolean(KEY_OPT_OUT, true).apply()
            }
            .show()
    }

    private fun openStore(activity: Activity) {
        val packageName = activity.packageName
        try {
            // If no app handles the store's own scheme, the same details page is opened by its web
            // address instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
