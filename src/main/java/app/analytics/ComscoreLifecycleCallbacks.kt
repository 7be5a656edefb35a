/*
 * Activity lifecycle callbacks that report foreground and UX activity to Comscore on resume, and
 * the end of both on pause, but only when Comscore is enabled. They also start an app session on
 * every resume; the other lifecycle events are ignored.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.comscore.Analytics
import sessions.AppSessionTracker

class ComscoreLifecycleCallbacks(private val isComscoreEnabled: Boolean) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        if (isComscoreEnabled) {
            Analytics.notifyExitForeground()
            Analytics.notifyUxInactive()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (isComscoreEnabled) {
            Analytics.notifyEnterForeground()
            Analytics.notifyUxActive()
        }
        // The session start runs even when Comscore is disabled.
        val app = activity.application
        AppSessionTracker.startSession(app)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
