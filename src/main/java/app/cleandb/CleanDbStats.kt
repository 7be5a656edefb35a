/*
 * Persists the times of the last database-cleanup attempt and the last success as longs in a
 * private SharedPreferences file.
 */
package app.cleandb

import android.content.Context
import android.content.SharedPreferences

class CleanDbStats(context: Context) {

    companion object {
        private const val SHARED_PREF_NAME = "clean_db_stats"

        private const val LAST_ATTEMPT = "last_attempt"
        private const val LAST_SUCCESS = "last_success"
    }

    /**
     * This is lazy, so the preferences file is opened on the first read or write, not at
     * construction.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE) }

    /**
     * Reads 0 until first written; apply() saves asynchronously, so a setter returns before the
     * disk write finishes.
     */
    var lastAttempt: Long
        get() = prefs.getLong(LAST_ATTEMPT, 0)
        set(lastAttempt) = prefs.edit().putLong(LAST_ATTEMPT, lastAttempt).apply()

    var lastSuccess: Long
        get() = prefs.getLong(LAST_SUCCESS, 0)
        set(lastSuccess) = prefs.edit().putLong(LAST_SUCCESS, lastSuccess).apply()
}
