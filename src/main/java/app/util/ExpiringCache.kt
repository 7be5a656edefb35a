package app.util

/**
 * Values by key that are forgotten [ttlInMillis] after they were set.
 */
class ExpiringCache<T>(private val ttlInMillis: Long) {
    private val entries = HashMap<String, Pair<T, Long>>()

    /** The value set for the key, or null when there is none or it has expired. */
    @Synchronized
    operator fun get(key: String): T? {
        val (value, expiresAt) = entries[key] ?: return null
        if (System.currentTimeMillis() >= expiresAt) {
            entries.remove(key)
            return null
        }
        return value
    }

    @Synchronized
    operator fun set(key: String, value: T) {
        entries[key] = value to System.currentTimeMillis() + ttlInMillis
    }
}
