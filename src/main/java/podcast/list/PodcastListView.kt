/*
 * Contract between the podcast list screen and the code driving it: the view exposes click and
 * refresh streams plus its activity, and receives immutable ViewState values to render.
 */
package podcast.list

import android.app.Activity
import app.podcast.model.ListItem
import io.reactivex.Observable

interface PodcastListView {
    fun render(viewState: ViewState)
    fun podcastClicks(): Observable<PodcastAdapterClick>
    fun getNavigator(): MediaBrowserActivity
    fun getActivity(): Activity?
    fun getRefreshes(): Observable<Int>

    /**
     * The constructor is private, so states come only from the factory methods, each of which sets
     * one flag or payload and leaves the rest false or null.
     */
    class ViewState private constructor (
        val isLoading: Boolean,
        val error: Throwable?,
        val snackBarError: String?,
        val isPaymentRequired: Boolean,
        val appUpdateRequired: Boolean,
        val displayMiniPlayer: Boolean,
        val podcastsList: List<ListItem>?) {

        override fun toString(): String {
            // A null list prints as size 0; appUpdateRequired and displayMiniPlayer are not
            // printed.
            return "ViewModel{" +
                "podcastsSize=" + (if (podcastsList == null) 0 else podcastsList.size) +
                ", isLoading=" + isLoading +
                ", error=" + error +
                ", snackBarError=" + snackBarError +
                ", isPaymentRequired=" + isPaymentRequired +
                '}'
        }

        companion object ViewStateFactory {
            fun miniPlayer() = ViewState(false, null, null, false, false, true, null)
            fun error(throwable: Throwable?) = ViewState(false, throwable, null, false, false, false, null)
            fun loading() = ViewState(true, null, null,  false, false, false, null)
            fun snackBarError(message: String?) = ViewState(false, null, message, false, false, false, null)
            fun podcasts(podcastsList: List<ListItem>?) = ViewState(false, null, null, false, false, false, podcastsList)
         }

    }
}
