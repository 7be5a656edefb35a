/*
 * Records everything the code under test reports to a CrashLogger: messages, keys and exceptions.
 * All of it is kept in public collections that a test reads afterwards.
 */
package crash

/**
 * A CrashLogger for tests: keeps what the code under test reports.
 */
class TestCrashLogger : CrashLogger {
    val messages = ArrayList<String>()
    /**
     * String and int keys share this map. A repeated key replaces its value but keeps its original
     * place in the order.
     */
    val keys = LinkedHashMap<String, Any>()
    val exceptions = ArrayList<Throwable>()

    override fun log(message: String) {
        messages.add(message)
    }

    override fun setStringKey(key: String, value: String) {
        keys[key] = value
    }

    override fun setIntKey(key: String, value: Int) {
        keys[key] = value
    }

    override fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }
}
