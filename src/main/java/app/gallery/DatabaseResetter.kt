package app.gallery

import android.content.Context
import app.cache.AppDatabaseHelper
import common.ScaleMetrics

/**
 * Runs at every process start. On the first launch a database can only be one restored from a
 * backup of another install, so it is deleted and the app starts from an empty one.
 */
class DatabaseResetter private constructor(
    private val context: Context,
    private val userPrefManager: ScaleMetrics
) {

    fun reset() {
        if (userPrefManager.isFirstLaunch() && AppDatabaseHelper.databaseExists(context)) {
            AppDatabaseHelper.deleteDatabase(context)
        }
    }

    companion object {
        fun create(context: Context, userPrefManager: ScaleMetrics) = DatabaseResetter(context, userPrefManager)
    }
}
