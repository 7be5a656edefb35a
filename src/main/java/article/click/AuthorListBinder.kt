/*
 * Shows the displayable authors of an article on the hosting activity.
 */
package article.click

import android.view.View
import app.android.ViewUtils
import app.article.detail.ArticleDetailHost
import com.jaltevio.domain.model.Author
import io.reactivex.Observable

class AuthorListBinder {

    /**
     * The filter runs synchronously: blockingGet waits on an in-memory stream, keeping only
     * authors with isDisplayable set, in their original order.
     */
    private fun filterAuthors(authors: List<Author>): List<Author> {
        return Observable.fromIterable(authors)
            .filter { it.isDisplayable }
            .toList()
            .blockingGet()
    }

    fun showAuthors(view: View, authors: List<Author>) {
        (ViewUtils.findActivityFromView(view) as ArticleDetailHost?)?.showAuthors(filterAuthors(authors))
    }
}
