/*
 * Records which objects have crashed and, once enabled, reports each crash through the Facebook
 * SDK's instrumentation when automatic app event logging is on. Crashed records sit in a weak set,
 * so an entry disappears once its key is no longer referenced elsewhere. Until enable is called,
 * handleCrash does nothing and isCrashed stays false.
 */
package app.fensatix

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {

    /**
     * WeakHashMap compares keys with equals and hashCode, so an equal but different object also
     * counts as crashed.
     */
    private val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun handleCrash(throwable: Throwable?, recordId: Any) {
        if (!enabled) {
            return
        }
        crashedObjects.add(recordId)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(throwable)
            InstrumentData.Builder
                .build(throwable, InstrumentData.Type.CrashShield)
                .save()
        }
        rethrowOnMainThread(throwable)
    }

    @JvmStatic
    fun isCrashed(recordId: Any): Boolean {
        return crashedObjects.contains(recordId)
    }

    @VisibleForTesting
    @JvmStatic
    fun rethrowOnMainThread(throwable: Throwable?) {
        if (isDebugBuild()) {
            Handler(Looper.getMainLooper()).post { throw RuntimeException(throwable) }
        }
    }

    // Rethrowing on the main thread is always switched off.
    @VisibleForTesting
    @JvmStatic
    fun isDebugBuild(): Boolean {
        return false
    }
}
