package app.android

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * The Activity this view's context belongs to, or null when its context chain holds none.
 */
val View.activity: Activity?
    get() = ViewUtils.findActivityFromView(this)

/**
 * Shows [title] on this toolbar and makes it the activity's title too, so the toolbar keeps it
 * when it is later set as the activity's action bar (which shows the activity's title).
 */
fun Toolbar.applyTitle(activity: Activity, title: String) {
    this.title = title
    activity.title = title
}
