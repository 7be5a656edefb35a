package monitoring

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash monitoring: every crash report that follows carries the app's id and the process it ran in.
 */
object Monitoring {

    fun init(settings: MonitoringConfig.Settings) {
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("application_id", settings.applicationId)
            setCustomKey("process_name", settings.processName)
        }
    }
}
