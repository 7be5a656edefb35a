/*
 * Static helper that stores an ActivityCounter in the app's lifecycleCallbacks field, replacing
 * whatever value was there.
 */
package app.di2;

import com.solrodor.news.MirrorApp;

import app.cleandb.ActivityCounter;

public final class AppDependencyBinder {

    public static void setDependency(MirrorApp target, ActivityCounter lifecycleCallbacks) {
        target.lifecycleCallbacks = lifecycleCallbacks;
    }
}
