package article.taboola

import android.content.Context
import android.widget.TextView
import com.jaltevio.R
import com.jaltevio.domain.model.ArticleUi

/**
 * The comments line under the article: how many comments it has.
 */
class TaboolaView(context: Context) : TextView(context) {

    var presenter: TaboolaPresenter? = null

    fun render(articleUi: ArticleUi) {
        presenter?.loadCommentCount(articleUi)
    }

    fun showCommentCount(count: Int) {
        text = resources.getQuantityString(R.plurals.article_comment_count, count, count)
    }
}
