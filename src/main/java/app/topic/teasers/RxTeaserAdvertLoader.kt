/*
 * Requests a fixed number of adverts in parallel, drops the ones that fail, and caches the
 * resulting list so that later calls and the pause, resume and destroy lifecycle all act on the
 * same ads. getAdverts picks between the cache, a network request and an empty list. The request
 * stream first emits an empty list and then the loaded ones.
 */
package app.topic.teasers

import model.TeaserItem
import app.ads.AdLoader
import com.jaltevio.domain.model.ArticleUi
import logging.Logger
import io.reactivex.Observable
import io.reactivex.Single
import app.result.AdResult
import network.NetworkChecker

class RxTeaserAdvertLoader(
    private val advertLoader: AdLoader,
    private val networkChecker: NetworkChecker,
    private val advertsCount: Int
) : TeaserAdvertLoader {

    // used to avoid repeating the ads request
    private var cachedAdverts: List<TeaserItem>? = null

    override fun getAdverts(): Observable<List<TeaserItem>> {

        // Read once into a local so the null check and the emitted value use the same list.
        val cache = cachedAdverts
        return if (cache != null) {
            Observable.just(cache)
        } else {
            if (networkChecker.isNetworkAvailable()) {
                adsObservable
            } else {
                // Nothing is cached while offline, so the next call tries the network again.
                Observable.just(emptyList())
            }
        }
    }

    private val adsObservable: Observable<List<TeaserItem>> = buildAdverts()
        .toObservable()
        .doOnNext { cachedAdverts = it }
        .startWith(emptyList<TeaserItem>())
        .filter {
            // The leading empty list passes only while nothing is cached. The final list passes
            // even when empty, because doOnNext has already stored it.
            it.isNotEmpty() || cachedAdverts.isNullOrEmpty()
        }

    private fun buildAdverts(): Single<List<TeaserItem>> =
        Observable.range(0, advertsCount)
            .flatMapSingle { loadAdvert() }
            .filter { it !== IGNORED_ITEM }
            .toList()

    private fun loadAdvert(): Single<TeaserItem> =
        advertLoader.load()
            .map { toTeaserItem(it) }
            .doOnError(Logger::e)
            .onErrorReturn { IGNORED_ITEM }

    private fun toTeaserItem(advert: AdResult): TeaserItem =
        when (advert) {
            is AdResult.Success -> TeaserItem.LoadedAdvertItem(advert.ad)
        }

    override fun pause() {

        cachedAdverts?.forEach {
            if (it is TeaserItem.LoadedAdvertItem) it.ad.pause()
        }
    }

    override fun resume() {

        cachedAdverts?.forEach {
            if (it is TeaserItem.LoadedAdvertItem) it.ad.resume()
        }
    }

    override fun destroy() {

        cachedAdverts?.forEach {
            if (it is TeaserItem.LoadedAdvertItem) it.ad.destroy()
        }
    }

    companion object {

        // placeholder for a failed advert, filtered out by identity
        private val IGNORED_ITEM = TeaserItem.ArticleItem(
            ArticleUi.EMPTY,
            false,
            -1
        )
    }
}
