/*
 * Combines a topic refresh result with loaded adverts. One advert loader is created lazily from
 * the first refresh result and reused afterwards. Each advert list it emits is merged into the
 * result's teaser items on the io scheduler, and pause, resume and destroy are forwarded to that
 * loader once it exists.
 */
package app.topic.teasers

import model.TeaserItem
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.LinkedList

class TeaserAdvertController(
    private val adLoaderFactory: AdvertLoaderFactory,
    private val ioScheduler: Scheduler
) {

    private var advertLoader: TeaserAdvertLoader? = null

    interface AdvertLoaderFactory {

        fun createAdvertLoader(result: TopicPresenter.RefreshResult): TeaserAdvertLoader
    }

    @Synchronized
    private fun getAdvertLoader(refreshResult: TopicPresenter.RefreshResult): TeaserAdvertLoader {
        // Later calls ignore their refresh result because the loader already exists; the lock
        // keeps concurrent callers from creating two.
        if (advertLoader == null) {
            advertLoader = adLoaderFactory.createAdvertLoader(refreshResult)
        }
        return advertLoader
            ?: throw NullPointerException("null cannot be cast to non-null type com.jaltevio.topic.ui.page.TeaserListAdvertLoader")
    }

    fun loadWithAdverts(refreshResult: TopicPresenter.RefreshResult): Observable<TopicPresenter.RefreshResult> {

        val advertLoader = getAdvertLoader(refreshResult)
        return advertLoader
            .getAdverts()
            .flatMapSingle {
                mergeAdverts(
                    refreshResult,
                    it
                )
            }
    }

    fun pause() {
        advertLoader?.pause()
    }

    fun resume() {
        advertLoader?.resume()
    }

    fun destroy() {
        advertLoader?.destroy()
    }

    private fun mergeAdverts(
        refreshResult: TopicPresenter.RefreshResult,
        adverts: List<TeaserItem>
    ) =
        Single.fromCallable {
            mergeAdvertsIntoItems(
                refreshResult,
                adverts
            )
        }
            .map {
                // Only teaserItems changes; the rest of the refresh result is copied unchanged.
                refreshResult.copy(teaserItems = it)
            }
            .subscribeOn(ioScheduler)

    // replaces advert placeholders with loaded adverts, in order
    private fun mergeAdvertsIntoItems(
        refreshResult: TopicPresenter.RefreshResult,
        adverts: List<TeaserItem>
    ): List<TeaserItem> {

        val queue = LinkedList(adverts)
        return refreshResult.teaserItems.map { teaser ->
            if (teaser is TeaserItem.AdvertItem) {
                // Each placeholder takes the next advert, and once the queue is empty the
                // remaining placeholders stay. Items [A, Ad, B, Ad] with adverts [x] give [A, x,
                // B, Ad]; surplus adverts are dropped.
                queue.poll() ?: teaser
            } else {
                teaser
            }
        }
    }
}
