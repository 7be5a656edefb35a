package common

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Shows [title] on the toolbar and makes it the activity's title too.
 */
fun initToolbar(toolbar: Toolbar, activity: AppCompatActivity, title: String) {
    toolbar.title = title
    activity.title = title
}
