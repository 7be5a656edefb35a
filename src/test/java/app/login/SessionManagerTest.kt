/*
 * Checks that the session manager persists the refresh token in a preferences file and exposes it
 * as a stream. Reading emits an empty string before any write. Each update is awaited by filtering
 * emissions for the expected value, and the backing file is then looked up under the app's files
 * directory.
 */
package app.login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    @Test
    fun refreshToken_readsEmptyUntilWritten_thenReadsBackTheLatestWrite() {
        val context = RuntimeEnvironment.getApplication()
        val sessionManager = SessionManager(context)

        assertEquals("", sessionManager.observeRefreshToken().blockingFirst())

        sessionManager.updateRefreshToken("refresh-1")
        // A plain blockingFirst right after the update could still see the old value, so this
        // waits on the filtered stream instead.
        assertEquals("refresh-1", awaitToken(sessionManager, "refresh-1"))

        sessionManager.updateRefreshToken("refresh-2")
        assertEquals("refresh-2", awaitToken(sessionManager, "refresh-2"))
        // Once the write has been seen, a new subscription's first emission is the latest token,
        // not "refresh-1".
        assertEquals("refresh-2", sessionManager.observeRefreshToken().blockingFirst())
        // Checks the token reached a file on disk, not just memory.
        assertTrue(File(context.filesDir, "datastore/loginradius_refresh_token.preferences_pb").isFile)
    }

    /** The write is asynchronous: wait for the store to emit the expected token. */
    private fun awaitToken(sessionManager: SessionManager, expected: String): String =
        sessionManager.observeRefreshToken()
            .filter { it == expected }
            .timeout(10, TimeUnit.SECONDS)
            .blockingFirst()
}
