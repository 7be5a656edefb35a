/*
 * Feature-discovery hint for authors, offered for an article with exactly one named author whose
 * headline and summary are each at most 120 characters. shouldShow applies the base checks first,
 * then reads the article from the bundle made by createBundle and tests it. show re-enables the
 * feature when the view is not showing.
 */
package app.welnelin

import android.os.Bundle
import android.text.TextUtils
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import timber.log.Timber

class AuthorFeature(prefs: FeatureDiscoveryPrefs) : BaseFeatureDiscovery(FeatureId.AUTHOR.id, prefs) {

    private fun hasAuthorName(authors: List<Author>): Boolean {
        // Reads only the first author; shouldShow has already ensured there is exactly one.
        return !TextUtils.isEmpty(authors[0].name)
    }

    private fun isShortHeadline(articleUi: ArticleUi): Boolean {
        if (articleUi.headline.length <= 120) {
            return true
        }
        return false
    }

    private fun isShortSummary(articleUi: ArticleUi): Boolean {
        // The elvis operator binds tighter than <=, so this reads as (summary?.length ?: 0) <= 120
        // and a null summary counts as short; a 130-character summary gives false.
        if (articleUi.summary?.length ?: 0 <= 120) {
            return true
        }
        return false
    }

    private fun hasMultipleAuthors(authors: List<Author>): Boolean {
        // An empty list also counts here, so shouldShow returns false before hasAuthorName could
        // index into an empty list.
        return authors.size != 1
    }

    override fun shouldShow(featureDiscoveryView: FeatureDiscoveryView, args: Bundle?): Boolean {
        if (!super.shouldShow(featureDiscoveryView, args)) {
            return false
        }

        // This is reached only after the base checks pass. A bundle without an article throws
        // IllegalArgumentException, and a null bundle throws earlier from the !! in getArticle.
        getArticle(args)?.let {
            var authors = it.authors

            if (hasMultipleAuthors(authors)) {
                return false
            }

            // Checks run in order: name, then summary, then headline. For example, one named
            // author, a null summary and a 100-character headline give true.
            return hasAuthorName(authors)
                    && isShortSummary(it)
                    && isShortHeadline(it)

        } ?: throw IllegalArgumentException("Missing ArticleUi in the Bundle!")
    }

    override fun show(featureDiscoveryView: FeatureDiscoveryView) {
        Timber.d("Show WelneLinAuthor")
        if (!featureDiscoveryView.isShowing) {
            enable()
        }
    }

    companion object {
        internal const val ARG_ARTICLE_KEY = "args_article_ui"

        private fun getArticle(args: Bundle?): ArticleUi? {
            return args!!.getParcelable(ARG_ARTICLE_KEY)
        }

        fun createBundle(articleUi: ArticleUi?): Bundle {
            // A null article is still put into the bundle, so shouldShow throws on it.
            return Bundle().also {
                it.putParcelable(ARG_ARTICLE_KEY, articleUi)
            }
        }
    }
}
