package network

/**
 * Whether the device can reach the network now.
 */
interface NetworkChecker {
    fun isNetworkAvailable(): Boolean
}
