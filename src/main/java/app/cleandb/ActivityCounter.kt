/*
 * Tracks how many activities exist and how many are started by counting lifecycle callbacks in
 * atomic integers, logging each transition. Create and destroy move one counter; start and stop
 * move the other. After two starts and one stop, startedCount reads 1. Pause, resume and
 * state-save events are ignored, and only startedCount is exposed to callers.
 */
package app.cleandb

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logging.Logger
import java.util.concurrent.atomic.AtomicInteger

class ActivityCounter : Application.ActivityLifecycleCallbacks {

    private val createdCount: AtomicInteger = AtomicInteger(0)
    private val startedCounter: AtomicInteger = AtomicInteger(0)
    /**
     * This is a snapshot read, and the value can change as soon as it is returned because
     * callbacks keep updating the counter.
     */
    val startedCount: Int
        get() = startedCounter.get()

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Logger.d("Activity Created: %s", activity.javaClass.simpleName)
        createdCount.incrementAndGet()
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.d("Activity Destroyed: %s", activity.javaClass.simpleName)
        createdCount.decrementAndGet()
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.d("Activity Started: %s", activity.javaClass.simpleName)
        startedCounter.incrementAndGet()
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.d("Activity Stopped: %s", activity.javaClass.simpleName)
        startedCounter.decrementAndGet()
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

}
