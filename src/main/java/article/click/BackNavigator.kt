/*
 * Forwards a back click to the hosting activity; a null view or a non-host activity does nothing.
 */
package article.click

import android.view.View
import app.article.detail.ArticleDetailHost
import app.android.ViewUtils

class BackNavigator {

    fun goBack(view: View?) {
        val activity = view?.context?.let(ViewUtils::findActivity)
        (activity as? ArticleDetailHost)?.onBackPressed()
    }
}
