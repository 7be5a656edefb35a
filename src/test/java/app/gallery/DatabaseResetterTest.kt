/*
 * Checks that the database resetter deletes an existing app database only when the preferences
 * report a first launch. A database file is created before each test by opening and closing the
 * helper. Each test then asks AppDatabaseHelper whether that file still exists.
 */
package app.gallery

import app.cache.AppDatabaseHelper
import app.cache.MirrorDatabaseHelper
import common.ScaleMetrics
import crash.TestCrashLogger
import crash.CrashLogger
import fakes.fake
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseResetterTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The handler answers a call named isFirstLaunch with the given flag and any other name with
     * null.
     */
    private fun prefs(firstLaunch: Boolean) = fake(ScaleMetrics::class.java) { name, _ ->
        if (name == "isFirstLaunch") firstLaunch else null
    }

    @Before
    fun createDatabase() {
        val helper = MirrorDatabaseHelper(context, TestCrashLogger())
        // Touching writableDatabase makes the file exist on disk; closing the helper leaves the
        // file in place for the resetter to find.
        helper.writableDatabase
        helper.close()
    }

    @Test
    fun reset_onTheFirstLaunch_deletesADatabaseAlreadyThere() {
        DatabaseResetter.create(context, prefs(firstLaunch = true)).reset()

        assertFalse(AppDatabaseHelper.databaseExists(context))
    }

    @Test
    fun reset_onALaterLaunch_keepsTheDatabase() {
        DatabaseResetter.create(context, prefs(firstLaunch = false)).reset()

        assertTrue(AppDatabaseHelper.databaseExists(context))
    }
}
