/*
 * Resolves the presenter's lead media content into a matching launcher and runs it on click. Photo
 * galleries go to PhotoGalleryLauncher. Videos are split by subtype into SocialShareLauncher for
 * YouTube and JwVideoLauncher for JW Player. Any other type is logged as a ContentException and
 * ignored.
 */
package article.click

import android.content.Context
import android.view.View
import model.ContentType
import logging.Logger
import article.presenter.ArticlePresenter
import article.viewholder.ArticleViewHolder.Launcher
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content

class LeadMediaHandler(private val controller: ArticleDetailPresenter) : Launcher {

    /**
     * Consulted before building a new launcher; when null, a fresh launcher is created on every
     * click.
     */
    private var delegate: Launcher? = null

    private fun createDelegate(leadMediaLightContent: Content): Launcher? {
        val contentType = leadMediaLightContent.type
        return when {
            ContentType.PHOTO_GALLERY.matches(contentType) -> PhotoGalleryLauncher(controller)
            // Video content needs a second dispatch on subType, because the type alone does not
            // choose the player.
            ContentType.VIDEO.matches(contentType) -> createVideoDelegate(leadMediaLightContent)
            else -> {
                val articleUi = controller.articleUi
                // Unmatched types are logged at debug level with article and content ids rather
                // than thrown, and the null result tells the caller to do nothing.
                val exception = ContentException(articleUi.topicKey, articleUi.articleId, leadMediaLightContent)
                Logger.d(exception)
                null
            }
        }
    }

    private fun createVideoDelegate(leadMediaLightContent: Content): Launcher? {
        val subType = leadMediaLightContent.subType
        return when {
            isYoutubeVideo(subType) -> SocialShareLauncher(controller)
            isJwVideo(subType) -> JwVideoLauncher(controller)
            else -> {
                val articleUi = controller.articleUi
                val exception = ContentException(articleUi.topicKey, articleUi.articleId, leadMediaLightContent)
                Logger.d(exception)
                null
            }
        }
    }

    private fun resolveDelegate(leadMediaLightContent: Content?): Launcher? =
        delegate ?: leadMediaLightContent?.let { createDelegate(it) }

    /**
     * Every direct call throws; callers use handleClick, which fetches the content itself from the
     * presenter.
     */
    override fun launch(context: Context, content: Content?) {
        throw IllegalStateException("Unsupported operation")
    }

    fun handleClick(view: View, article: ArticlePresenter? = null) {
        val content = controller.getViewContent()
        resolveDelegate(content)
            ?.launch(view.context, content)
    }

    companion object {

        private fun isJwVideo(subType: String): Boolean {
            return ContentType.JW_VIDEO.matches(subType)
        }

        private fun isYoutubeVideo(subType: String): Boolean {
            return ContentType.YOUTUBE_VIDEO.matches(subType)
        }
    }
}
