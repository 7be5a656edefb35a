/*
 * Builds a YouTube player intent from content and article fields and launches it through the
 * presenter, closing the presenter when offline.
 */
package article.click

import android.content.Context
import android.view.View
import logging.Logger
import network.NetworkUtils
import app.youtube.YoutubeIntentBuilder
import article.presenter.ArticlePresenter
import article.viewholder.ArticleViewHolder.Launcher
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content

class SocialShareLauncher(private val controller: ArticleDetailPresenter) : Launcher {

    override fun launch(context: Context, content: Content?) {
        // The offline check runs before the null check, so with no network the presenter closes
        // whatever the content.
        if (!NetworkUtils.isConnected(context)) {
            return controller.close()
        }

        if (content == null) {
            Logger.i("content not available")
            return
        }

        val ui = controller.articleUi
        val topicName = controller.title
        // Tags are joined by name with commas, so tags named A and B give A,B.
        val builder = YoutubeIntentBuilder()
            .setVideoId(content.videoId)
            .setVideoTitle(content.title)
            .setArticleShortId(ui.shortId)
            .setArticleHeadline(ui.headline)
            .setOrderInParent(content.orderInParent)
            .setTopicName(topicName)
            .setAuthors(ui.authors)
            .setTagsList(ui.tags.joinToString(",") { it.name })
        controller.launchIntent(builder.build(context))
    }

    /**
     * A null article leads to null content, which is logged and skipped when online.
     */
    fun launchFromView(view: View, article: ArticlePresenter?) {
        val content = article?.content
        launch(view.context, content)
    }
}
