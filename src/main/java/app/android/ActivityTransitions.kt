package app.android

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.jaltevio.R

/**
 * Points the reader from the article at its author: a bubble under the author's picture.
 */
object ActivityTransitions {

    /** False when the author's picture is not on screen, so nothing could be shown. */
    fun transitionTo(activity: Activity, authorView: View): Boolean {
        if (!authorView.isAttachedToWindow) return false
        val text = TextView(activity).apply {
            setText(R.string.discovery_author)
            setPadding(24, 16, 24, 16)
            setBackgroundColor(activity.resources.getColor(R.color.colorPrimary, activity.theme))
        }
        PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
        }.showAsDropDown(authorView, 0, 0, Gravity.NO_GRAVITY)
        return true
    }
}
