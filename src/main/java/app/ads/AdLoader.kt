/*
 * Defines the contract for loading one ad as an Rx Single, plus the per-slot configuration it
 * reads.
 */
package app.ads

import app.result.AdResult
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.reactivex.Single

interface AdLoader {
    interface AdConfig {
        val sizes: Array<AdSize>

        val request: AdManagerAdRequest

        fun isEnabled(): Boolean
    }

    fun load(): Single<AdResult>
}
