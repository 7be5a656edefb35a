package crash

/**
 * Leaves breadcrumbs in the crash reports.
 */
interface CrashLogger {
    fun log(message: String)
}
