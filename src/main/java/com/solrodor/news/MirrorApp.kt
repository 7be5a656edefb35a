/*
 * Application class that sets up monitoring as soon as its base context is attached. In onCreate
 * it runs the listed startup initializers eagerly in the order written, then registers the
 * injected activity counter. Each initializer's own dependency list pulls in what it needs first,
 * so the dependency graph is requested before anything is injected. The class also supplies
 * WorkManager's configuration, and its companion object logs a memory summary whenever the system
 * reports low memory or asks for trimming.
 */
package com.solrodor.news

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.StrictMode
import androidx.startup.AppInitializer
import androidx.work.Configuration
import app.cleandb.ActivityCounter
import app.di2.DaggerApplicationBase
import com.solrodor.news.initializer.AdIdHelperInitializer
import com.solrodor.news.initializer.DatabaseResetterInitializer
import com.solrodor.news.initializer.PodcastInitializer
import com.solrodor.news.initializer.RxJavaErrorHandlerInitializer
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.initializer.TeaserInitializer
import com.solrodor.news.initializer.UrbanAirshipInitializer
import com.solrodor.news.initializer.UrlBuilderInitializer
import com.solrodor.news.initializer.UserIdInitializer
import java.util.Locale
import javax.inject.Inject
import logging.Logger
import monitoring.Monitoring
import monitoring.MonitoringConfig

open class MirrorApp : DaggerApplicationBase(), Configuration.Provider {

    @Inject
    lateinit var lifecycleCallbacks: ActivityCounter

    /**
     * attachBaseContext runs before content providers are created and before onCreate, so
     * monitoring is already set up when every initializer below runs.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        initMonitoring()
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        // initializeComponent runs each initializer at most once per process and returns the
        // cached result on later requests, so a shared dependency such as
        // DependencyGraphInitializer runs once even though several initializers list it.
        AppInitializer.getInstance(this).apply {
            initializeComponent(RxJavaErrorHandlerInitializer::class.java)
            initializeComponent(AdIdHelperInitializer::class.java)
            initializeComponent(DatabaseResetterInitializer::class.java)
            initializeComponent(PodcastInitializer::class.java)
            initializeComponent(ShortcutsInitializer::class.java)
            initializeComponent(TeaserInitializer::class.java)
            initializeComponent(UrbanAirshipInitializer::class.java)
            initializeComponent(UrlBuilderInitializer::class.java)
            initializeComponent(UserIdInitializer::class.java)
        }
        // setupDebugChecks returns true whatever isStrictModeEnabled gives, so the activity
        // counter is registered on every start.
        if (setupDebugChecks()) {
            registerLifecycleCallbacks()
        }
    }

    /** WorkManager starts on its first use (the article content jobs), in the app's own process. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onLowMemory() {
        super.onLowMemory()
        Logger.debug("#onLowMemory(callback): %s", MemoryLogger.describeMemory(this))
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Logs the same summary as onLowMemory, prefixed with the trim level the system passed in.
        Logger.debug("#onTrimMemory(%s): %s", level, MemoryLogger.describeMemory(this))
    }

    private fun setupDebugChecks(): Boolean {
        if (isStrictModeEnabled()) {
            enableStrictMode()
        }
        return true
    }

    /**
     * lifecycleCallbacks is lateinit, so reading it before injection has filled it throws
     * UninitializedPropertyAccessException.
     */
    private fun registerLifecycleCallbacks(): Unit = registerActivityLifecycleCallbacks(lifecycleCallbacks)

    private fun enableStrictMode() {
        if (System.currentTimeMillis() < 1L) {
            // Both policies use penaltyLog, so violations are written to the log and the app keeps
            // running.
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build()
            )
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .detectActivityLeaks()
                    .penaltyLog()
                    .build()
            )
        }
    }

    private fun initMonitoring() {
        Monitoring.init(MonitoringConfig(this).build())
    }

    private fun isStrictModeEnabled(): Boolean = false

    companion object MemoryLogger {
        /**
         * Prints the raw byte counts and the flag from ActivityManager.MemoryInfo, for example
         * "availMem=1500000000, totalMemory=4000000000, lowMemory=false".
         */
        fun describeMemory(context: Context): String =
            getMemoryInfo(context).let { info ->
                String.format(Locale.UK, "availMem=%s, totalMemory=%s, lowMemory=%s", info.availMem, info.totalMem, info.lowMemory)
            }

        /**
         * Creates an empty MemoryInfo and passes it to getMemoryInfo through the bound reference,
         * which fills it in place. The cast expects the activity service to be an ActivityManager.
         */
        private fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { am ->
                ActivityManager.MemoryInfo().apply(am::getMemoryInfo)
            }
    }
}
