package ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import schedulers.SchedulerProvider

/**
 * Makes this toolbar the activity's action bar, showing [title] with an up arrow that goes back.
 * With [attachScreenTitle] the title also becomes the screen's (activity) title, read by
 * accessibility services. The toolbar's title is set on the main thread of [schedulerProvider]
 * once [contentView] is laid out, so a title set during the first layout is not replaced by the
 * activity's label.
 */
fun Toolbar.attachToolbar(
    schedulerProvider: SchedulerProvider,
    activity: AppCompatActivity,
    contentView: View,
    title: String,
    attachScreenTitle: Boolean
) {
    activity.setSupportActionBar(this)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    setNavigationOnClickListener { activity.onBackPressed() }
    if (attachScreenTitle) {
        activity.title = title
    }
    contentView.post {
        schedulerProvider.ui().scheduleDirect { this.title = title }
    }
}
