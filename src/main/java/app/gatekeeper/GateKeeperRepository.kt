/*
 * Caches named boolean flags per app id in concurrent maps.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRepository {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // An unknown app id yields null, a stored empty list yields an empty list, and the result
        // is always a fresh copy.
        val gateKeepers = gateKeepersByApp[appId] ?: return null
        val gateKeeperValues: MutableList<GateKeeper> = ArrayList(gateKeepers.size)
        for ((_, value) in gateKeepers) {
            gateKeeperValues.add(value)
        }
        return gateKeeperValues
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val keeperHash = ConcurrentHashMap<String, GateKeeper>()
        for (g in gateKeeperList) {
            keeperHash[g.name] = g
        }
        // Replaces the app's whole set at once, and when names repeat, the last entry wins.
        gateKeepersByApp[appId] = keeperHash
    }
}
