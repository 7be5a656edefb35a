package teads

import com.jaltevio.domain.model.ArticleUi

/**
 * Keeps the number of articles that show Teads adverts within the limit: an article that already
 * showed them may again, another one only while fewer than the limit have.
 */
class TeadsLimiter {

    private val articlesWithAds = LinkedHashSet<String>()

    fun canShowAds(limit: Int, articleUi: ArticleUi): Boolean {
        if (articleUi.id in articlesWithAds) {
            return true
        }
        if (articlesWithAds.size >= limit) {
            return false
        }
        articlesWithAds.add(articleUi.id)
        return true
    }
}
