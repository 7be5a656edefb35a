package crash

/**
 * Leaves breadcrumbs in the crash reports.
 */
interface CrashLogger {
    fun log(message: String)

    /**
     * Keys are attached to the crash reports that follow.
     */
    fun setStringKey(key: String, value: String)

    fun setIntKey(key: String, value: Int)

    /**
     * Reports a handled exception.
     */
    fun recordException(throwable: Throwable)
}
