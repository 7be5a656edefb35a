package ui

import android.app.Activity
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bristolpost.R
import schedulers.SchedulerProvider

fun isTablet(resources: Resources): Boolean = resources.getBoolean(R.bool.is_tablet)

/**
 * Makes [toolbar] the activity's action bar, with an up arrow that goes back. Its title is set on
 * the main thread of [schedulerProvider] once [contentView] is laid out, so the activity's label
 * does not replace it.
 */
fun setupToolbar(toolbar: Toolbar, schedulerProvider: SchedulerProvider, activity: AppCompatActivity, contentView: View, title: String) {
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    contentView.post {
        schedulerProvider.ui().scheduleDirect { toolbar.title = title }
    }
}

/**
 * The prompt that points the user at a feature: a bubble under its view.
 */
object DiscoveryPrompt {

    /** False when the anchor is not on screen, so nothing could be shown. */
    fun show(activity: Activity, anchor: View): Boolean {
        if (!anchor.isAttachedToWindow) return false
        val text = TextView(activity).apply {
            setText(R.string.discovery_add_topic)
            setPadding(24, 16, 24, 16)
            setBackgroundColor(activity.resources.getColor(R.color.colorPrimary, activity.theme))
        }
        PopupWindow(text, Gravity.NO_GRAVITY, Gravity.NO_GRAVITY, true).apply {
            width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
        }.showAsDropDown(anchor)
        return true
    }
}
