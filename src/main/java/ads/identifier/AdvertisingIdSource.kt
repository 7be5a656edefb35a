/*
 * Reads the device advertising ID through one blocking call that must run off the main thread. The
 * nested Play services version returns the ID from AdvertisingIdClient and passes its Play
 * services and I/O exceptions on to the caller.
 */
package ads.identifier

import android.content.Context

import androidx.annotation.WorkerThread

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import java.io.IOException

interface AdvertisingIdSource {
    @WorkerThread
    @Throws(Exception::class)
    fun getAdvertisingId(context: Context): String

    class GmsAdvertisingIdSource : AdvertisingIdSource {

        @Throws(GooglePlayServicesNotAvailableException::class, IOException::class,
                GooglePlayServicesRepairableException::class)
        override fun getAdvertisingId(context: Context): String {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).id
        }
    }


}
