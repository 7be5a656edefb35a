package monitoring

import android.content.Context

/**
 * Reads, from the application's context, what the crash reports say about the running app.
 */
class MonitoringConfig(private val context: Context) {

    class Settings(val applicationId: String, val processName: String)

    /** The process name is the package name unless the manifest names another (Robolectric leaves it unset). */
    fun build(): Settings = Settings(context.packageName, context.applicationInfo.processName ?: context.packageName)
}
