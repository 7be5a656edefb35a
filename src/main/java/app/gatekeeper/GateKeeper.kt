/*
 * Holds a single named boolean flag stored by GateKeeperRepository.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
