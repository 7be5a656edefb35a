/*
 * Performs navigation for social-login callbacks. Logout resets the task to the main screen, login
 * opens the topic screen with a slide animation, and external links open in ExternalLinkActivity.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bristolpost.R
import com.solrodor.news.ui.externallink.ExternalLinkActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import com.jaltevio.topic.ui.single.SingleTopicActivity
import presentation.SocialLoginCallbacks

object MirrorActivityNavigator : SocialLoginCallbacks {
    override fun onProviderLogout(activity: Activity) {
        // Restart the main screen in a fresh task
        val intent = Intent(activity, MainMirrorActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }
        // CLEAR_TASK takes effect only together with NEW_TASK, so every earlier activity in the
        // task is finished.
        activity.startActivity(intent)
    }

    override fun onProviderLogin(activity: Activity, topicKey: String, topicName: String) {
        activity.startActivity(
            SingleTopicActivity.createIntent(
                activity,
                topicKey = topicKey,
                activityTitle = topicName
            )
        )
        // Must follow startActivity to replace the default transition for this launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun openExternalLink(activity: Activity, uri: Uri) {
        // The intent is built from the application context, with the URI passed in its string
        // form.
        activity.startActivity(
            ExternalLinkActivity.createIntent(
                uri.toString(),
                activity.applicationContext
            )
        )
    }
}
