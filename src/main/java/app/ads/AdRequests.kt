/*
 * Builds Ad Manager requests whose custom targeting keys describe the page template, the platform,
 * the normalized story tags and the article id.
 */
package app.ads

import app.database.DbUtils
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import java.util.Locale

object AdRequests {
    /**
     * Lowercases with a fixed locale so targeting values do not vary with the device language.
     */
    private fun normalizeTags(allTags: String): String {
        return DbUtils.formatTags(allTags).lowercase(Locale.UK)
    }

    fun buildArticleRequest(allTags: String, articleId: String): AdManagerAdRequest {
        return AdManagerAdRequest.Builder()
                .addCustomTargeting("templ", "article")
                .addCustomTargeting("platform", "app")
                .addCustomTargeting("storymeta", normalizeTags(allTags))
                .addCustomTargeting("oid", articleId)
                .build()
    }

    /**
     * Produces the same key/value set as buildArticleRequest, including the article template
     * value.
     */
    fun buildSectionRequest(allTags: String, articleId: String): AdManagerAdRequest {
        return AdManagerAdRequest.Builder()
                .addCustomTargeting("templ", "article")
                .addCustomTargeting("platform", "app")
                .addCustomTargeting("storymeta", normalizeTags(allTags))
                .addCustomTargeting("oid", articleId)
                .build()
    }

    /**
     * Home requests carry no tags or article id, only the platform and a comma-joined template
     * value.
     */
    fun buildHomeRequest(): AdManagerAdRequest {
        return AdManagerAdRequest.Builder()
                .addCustomTargeting("platform", "app")
                .addCustomTargeting("templ", "home,index")
                .build()
    }

}
