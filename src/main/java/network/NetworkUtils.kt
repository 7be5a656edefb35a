/*
 * Answers whether the device is connected right now, through the platform connectivity service; it
 * gives false when that service or an active network is missing.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * Whether the device has a network connection now.
     */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
}
