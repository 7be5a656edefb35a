/*
 * Shares an article through ShareHelper, always passing the fixed argument 1.
 */
package article.click

import android.content.Context
import article.detail.ShareHelper
import com.jaltevio.domain.model.ArticleUi

class ArticleSharer {

    fun share(context: Context, ui: ArticleUi) {
        ShareHelper.shareArticle(context, ui, 1)
    }
}
