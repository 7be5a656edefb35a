/*
 * Opens the photo gallery screen for content through the presenter, titled with the presenter's
 * title.
 */
package article.click

import android.content.Context
import android.view.View
import article.presenter.ArticlePresenter
import article.viewholder.ArticleViewHolder.Launcher
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content
import com.jaltevio.gallery.list.PhotoGalleryActivity

class PhotoGalleryLauncher(private val controller: ArticleDetailPresenter) : Launcher {

    /**
     * Unlike the video launchers, this has no connectivity or null check; null content is passed
     * to createIntent as is.
     */
    override fun launch(context: Context, content: Content?) {
        controller.launchIntent(PhotoGalleryActivity.createIntent(context, content, controller.title))
    }

    fun launchFromView(view: View, article: ArticlePresenter?) {
        launch(view.context, article?.content)
    }
}
