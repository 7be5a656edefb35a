package app.cache

import android.content.Context
import crash.CrashLogger

/**
 * The app's SQLite database, MirrorDatabase.db: topics, onboarding, articles and their contents,
 * galleries, authors and the article processing cache. The schema lives in AppDatabaseHelper.
 */
class MirrorDatabaseHelper(context: Context, crashLogger: CrashLogger) : AppDatabaseHelper(context, crashLogger)
