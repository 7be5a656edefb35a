/*
 * Asks the ads presenter for more recommendations whenever a list settles at its bottom edge.
 */
package app.advert

import androidx.recyclerview.widget.RecyclerView
import app.article.ArticleAdsPresenter

class AdvertScrollListener(private val advertController: ArticleAdsPresenter) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // canScrollVertically(1) is also false when the list is too short to scroll at all.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            advertController.fetchRecommendations()
        }
    }
}
