package article.presenter

import android.content.Context
import article.view.ArticleView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import imageratio.ImageRatioResolver

/**
 * The share row: the picture across the screen, the text bound by the given presenter.
 */
class SharePresenter(
    context: Context,
    private val textPresenter: ArticlePresenter,
    imageRatioResolver: ImageRatioResolver,
    screenWidth: Int
) : MediaRowPresenter(context, imageRatioResolver, screenWidth) {

    override fun bind(view: ArticleView, articleUi: ArticleUi, content: Content) {
        super.bind(view, articleUi, content)
        textPresenter.bind(view, articleUi, content)
    }
}
