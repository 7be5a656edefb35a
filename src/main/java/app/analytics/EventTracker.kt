/*
 * Relays video item events to the Google and Firebase managers it is given, as AnalyticsTracker3
 * does at construction. Every method takes a nullable VideoAnalyticsData but asserts it with !!,
 * so a null item throws NullPointerException before any manager is called. Some events go to
 * Google only; others go to both managers in a fixed order.
 */
package app.analytics

import analytics.AppComponent
import video.VideoAnalyticsData

class EventTracker internal constructor(
    private val googleAnalyticsManager: AnalyticsTracker2,
    private val firebaseAnalyticsManager: AnalyticsTracker
) : AppComponent.ArticleTracker.ArticleItemTracker {

    override fun trackItemHidden(item: VideoAnalyticsData?) {

        firebaseAnalyticsManager.logVideoCompleted(item!!)
        googleAnalyticsManager.logVideoCompleted(item)
    }

    override fun trackItemPosition(item: VideoAnalyticsData?, position: Int) {

        googleAnalyticsManager.logVideoPercent(item!!, position)
    }

    override fun trackItemSaved(item: VideoAnalyticsData?) {

        googleAnalyticsManager.logVideoLoad(item!!)
    }

    override fun trackItemShown(item: VideoAnalyticsData?) {
        googleAnalyticsManager.logVideoInitiated(item!!)
    }

    override fun trackItemSource(item: VideoAnalyticsData?, source: String?) {
        // Both managers receive the same item and the source, which may be null.
        googleAnalyticsManager.logVideoError(item!!,source)
        firebaseAnalyticsManager.logVideoError(item,source)
    }

    override fun trackItemSwiped(item: VideoAnalyticsData?) {
        googleAnalyticsManager.logVideoContentStart(item!!)
        firebaseAnalyticsManager.logVideoStart(item)
    }

    override fun trackItemTapped(item: VideoAnalyticsData?) {
        firebaseAnalyticsManager.logVideoAdStart(item!!)
        googleAnalyticsManager.logVideoAdStart(item)
    }
}
