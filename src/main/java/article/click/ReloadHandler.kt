/*
 * Reload clicks open the presenter's first tag, but only when a view is supplied.
 */
package article.click

import android.view.View
import com.jaltevio.article.fragment.ArticleDetailPresenter

class ReloadHandler(private val controller: ArticleDetailPresenter) {

    fun reload(view: View?) {
        if (view != null) {
            controller.openFirstTag()
        }
    }
}
