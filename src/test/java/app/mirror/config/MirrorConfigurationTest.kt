/*
 * Checks the mirror configuration's three stored URLs. Each reads null until set. Each set
 * persists under its own key, so a new instance on the same application reads it back. Setting
 * null removes the value, so it reads null again in both the same and a new instance.
 */
package app.mirror.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MirrorConfigurationTest {

    /**
     * A new instance per call, so what it reads reflects only persisted state.
     */
    private fun newConfiguration() = MirrorConfiguration(RuntimeEnvironment.getApplication())

    @Test
    fun urlsAreNullUntilSet() {
        val configuration = newConfiguration()

        assertNull(configuration.getArticleApiUrl())
        assertNull(configuration.getListApiUrl())
        assertNull(configuration.getIconsFontUrl())
    }

    @Test
    fun eachUrlIsStoredUnderItsOwnKey_andKeptAcrossInstances() {
        newConfiguration().apply {
            setArticleApiUrl("http://127.0.0.1:8080/article")
            setListApiUrl("http://127.0.0.1:8080/list")
            setIconsFontUrl("http://127.0.0.1:8080/icons.ttf")
        }

        // Reading from a new instance proves persistence, and three distinct values prove the
        // setters do not share a key.
        val reopened = newConfiguration()
        assertEquals("http://127.0.0.1:8080/article", reopened.getArticleApiUrl())
        assertEquals("http://127.0.0.1:8080/list", reopened.getListApiUrl())
        assertEquals("http://127.0.0.1:8080/icons.ttf", reopened.getIconsFontUrl())
    }

    @Test
    fun settingNull_removesTheUrl() {
        val configuration = newConfiguration()
        configuration.setListApiUrl("http://127.0.0.1:8080/list")

        configuration.setListApiUrl(null)

        assertNull(configuration.getListApiUrl())
        // A new instance also reads null, so the removal reached storage.
        assertNull(newConfiguration().getListApiUrl())
    }
}
