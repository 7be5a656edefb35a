package network

import android.content.Context

/**
 * Asks the device's connectivity service on each call.
 */
class AndroidNetworkChecker(private val context: Context) : NetworkChecker {
    override fun isNetworkAvailable(): Boolean = NetworkUtils.isConnected(context)
}
