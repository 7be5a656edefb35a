/*
 * Opens article screens for two permission callbacks. A denial opens the single article with a
 * flag to jump to its comments. A request opens the article pager at a topic's teaser position and
 * waits for a result.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import com.jaltevio.article.pager.ArticleDetailActivity
import com.jaltevio.article.single.SingleArticleActivity
import presentation.PermissionCallbacks

object ArticleActivityNavigator : PermissionCallbacks {
    override fun onNotificationPermissionDenied(activity: Activity, articleId: String) {
        val intent = SingleArticleActivity.createArticleIntent(
            activity,
            articleId
        ).putExtra("redirect_to_comments", true)

        activity.startActivity(intent)
    }

    override fun requestNotificationPermission(
        activity: Activity,
        position: Int,
        topicKey: String,
        topicName: String
    ) {
        val articleDetailIntent = Intent(activity, ArticleDetailActivity::class.java)
            .putExtra("topic_key", topicKey)
            .putExtra("topic_name", topicName)
            .putExtra("teaser_position", position)

        // Request code 10 is what the calling activity's onActivityResult receives back.
        activity.startActivityForResult(articleDetailIntent, 10)
    }
}
