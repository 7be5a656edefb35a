/*
 * Opens the JW Player screen for a piece of content through the presenter, which supplies the
 * article, topic and read start time.
 */
package article.click

import android.content.Context
import android.view.View
import network.NetworkUtils
import article.presenter.ArticlePresenter
import article.viewholder.ArticleViewHolder.Launcher
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content
import com.jaltevio.video.jwplayer.JwPlayerActivity

class JwVideoLauncher(private val controller: ArticleDetailPresenter) : Launcher {

    /**
     * Connectivity is checked first, so when offline the presenter is closed even if content is
     * null; when online with null content, nothing happens.
     */
    override fun launch(context: Context, content: Content?) {
        if (!NetworkUtils.isConnected(context)) {
            return controller.close()
        }
        if (content == null) {
            return
        }
        controller.launchIntent(
            JwPlayerActivity.createIntent(
                context,
                JwPlayerActivity.Input(
                    controller.articleUi,
                    controller.topic,
                    content,
                    controller.readStartMillis
                )
            )
        )
    }

    /**
     * A null article yields null content and so no launch.
     */
    fun launchFromView(view: View, article: ArticlePresenter?) {
        launch(view.context, article?.content)
    }
}
