/*
 * Checks how AdvertisingIdProvider picks the user id it publishes. It uses the advertising id when
 * the source returns one, otherwise the stored installation id, otherwise a generated id with an
 * "r:" prefix. Whichever id it picks is then stored through setInstallationId. storeCalls collects
 * the store calls of every provider a test builds. io work runs on a trampoline, so start has
 * finished before the subject is read.
 */
package ads.identifier

import android.content.Context
import common.ScaleMetrics
import fakes.Call
import fakes.fake
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import schedulers.SchedulerProvider
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val storeCalls = mutableListOf<Call>()

    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
    }

    /**
     * A null storedId makes hasInstallationId answer false, and any other method called on the
     * store answers null.
     */
    private fun store(storedId: String?) = fake(ScaleMetrics::class.java, storeCalls) { name, _ ->
        when (name) {
            "hasInstallationId" -> storedId != null
            "getInstallationId" -> storedId
            else -> null
        }
    }

    private fun source(result: () -> String) = object : AdvertisingIdSource {
        override fun getAdvertisingId(context: Context): String = result()
    }

    private fun resolve(source: AdvertisingIdSource, storedId: String?): String {
        val provider = AdvertisingIdProvider(source, { "generated" }, store(storedId), sameThread)
        provider.start(context)
        // single() fails the test unless the subject holds exactly one id once start returns.
        return provider.userIdSubject.test().values().single()
    }

    private fun savedIds() = storeCalls.filter { it.method == "setInstallationId" }.map { it.args[0] }

    @Test
    fun start_publishesTheAdvertisingIdAndSavesItAsTheInstallationId() {
        val id = resolve(source { "ad-id-1" }, storedId = "older-id")

        assertEquals("ad-id-1", id)
        assertEquals(listOf("ad-id-1"), savedIds())
    }

    @Test
    fun start_whenTheAdvertisingIdFails_fallsBackToTheSavedIdOrAGeneratedOne() {
        val failing = source { throw IOException("Play services unreachable") }

        assertEquals("older-id", resolve(failing, storedId = "older-id"))
        assertEquals("r:generated", resolve(failing, storedId = null))
        assertEquals(listOf("older-id", "r:generated"), savedIds())
    }
}
