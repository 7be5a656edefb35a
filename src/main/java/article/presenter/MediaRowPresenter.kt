package article.presenter

import android.content.Context
import article.view.ArticleView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import imageratio.ImageRatioResolver

/**
 * A row that shows its content's picture across the screen: as tall as the picture's own ratio
 * gives, or 16:9 when the content has no size.
 */
open class MediaRowPresenter(
    protected val context: Context,
    private val imageRatioResolver: ImageRatioResolver,
    private val screenWidth: Int
) : ArticlePresenter() {

    override fun bind(view: ArticleView, articleUi: ArticleUi, content: Content) {
        super.bind(view, articleUi, content)
        view.showImage(imageUrl(content), screenWidth, imageHeight(content))
    }

    /**
     * A url with a slot ("...%s...") takes the screen's ratio part, as the lead image does.
     */
    protected open fun imageUrl(content: Content): String? {
        val url = content.imageUrl ?: return null
        return if (url.contains("%s")) url.replace("%s", imageRatioResolver.ratio.url) else url
    }

    private fun imageHeight(content: Content): Int =
        if (content.width > 0 && content.height > 0) screenWidth * content.height / content.width
        else screenWidth * 9 / 16
}
