/*
 * Holds a Firebase and a Google manager as a TrackingHooks, with no body.
 */
package app.analytics

import analytics.AppComponent

class ManagerBridge(
    private val firebaseAnalytics: AnalyticsTracker,
    private val googleAnalyticsManager: AnalyticsTracker2
) : AppComponent.TrackingHooks
