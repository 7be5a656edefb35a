/*
 * Declares the view side of a teaser list. It extends the refresh, pause and error callbacks and
 * the scroll-percentage host. It adds calls to set, read and clear items, report item changes and
 * insertions, show loading, errors and tag labels, bind tags and adverts, track clicks and expose
 * a stream of teaser events.
 */
package app.topic.teasers

import model.TeaserEvent
import model.TeaserItem
import analytics.AppComponent
import android.view.View
import com.jaltevio.domain.model.Tag
import io.reactivex.Observable
import tracking.ScrollPercentageListener

interface TeaserListView : TeaserCallbacks,
    ScrollPercentageListener.PercentageScrollHost {

    fun setItems(teasers: List<TeaserItem>)

    fun bindTag(
        anchor: View,
        tag: Tag
    )

    fun clearItems()

    fun isReady(): Boolean

    fun events(): Observable<TeaserEvent>

    fun showError()

    fun refresh()

    fun showLoading(isLoading: Boolean)

    fun setVisible(isVisible: Boolean)

    fun showTagLabel(
        anchor: View,
        label: String
    )

    fun trackClick(
        anchor: View,
        position: Int,
        url: String,
        location: String
    )

    fun bindAdvert(
        screenTracker: AppComponent.ScreenTracker,
        event: TeaserEvent
    )

    fun getItems(): List<TeaserItem>

    fun onItemChanged(
        position: Int,
        payload: Any
    )

    fun onItemInserted(
        position: Int,
        payload: Any
    )

    fun onRetry()

    fun onStart2()
}
