/*
 * Maps sign-in listener events to screen changes from the given activity. Submission opens the
 * single topic screen. Forgot-password and cancel both open followed content, on the tag tab and
 * the topic tab.
 */
package app.navigation

import android.app.Activity
import app.followed.model.FollowedItem
import com.jaltevio.discover.followed_content.FollowedContentActivity
import com.jaltevio.topic.ui.single.SingleTopicActivity
import com.bristolpost.R
import presentation.SignInListener

class TopicActivityNavigator(private val activity: Activity) : SignInListener {

    override fun onSignInSubmitted(topicKey: String, topicName: String) {
        val intent = SingleTopicActivity.createIntent(
            context = activity,

            topicKey = topicKey,
            activityTitle = topicName
        )

        activity.startActivity(intent)
        // Each launch in this class is followed by the same slide-in-from-right transition,
        // applied after startActivity so it covers that launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onForgotPassword() {
        val intent = FollowedContentActivity.buildIntent(
            context = activity,
            initialTabType = FollowedItem.ItemType.TagType
        )

        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onSignInCancelled() {
        // Same screen as onForgotPassword; only the initial tab differs.
        val intent = FollowedContentActivity.buildIntent(
            context = activity,
            initialTabType = FollowedItem.ItemType.TopicType
        )

        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
