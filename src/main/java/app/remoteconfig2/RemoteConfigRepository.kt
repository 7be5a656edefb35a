/*
 * Exposes remote-config boolean flags so they can be listed and overridden. getConfigPairs reads
 * each known config name into a ConfigPair that also carries the global enabled state. The other
 * methods pass straight through to RemoteConfig2.
 */
package app.remoteconfig2

import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfig2

class RemoteConfigRepository(
    private val remoteConfig: RemoteConfig2,
) {
    private fun toConfigPair(configName: String): ConfigPair =
        ConfigPair(
            configName,
            remoteConfig.getBoolean(configName),
            remoteConfig.isEnabled(),
        )

    /**
     * Pairs come back in the order of RemoteConfig.configNames.
     */
    fun getConfigPairs(): List<ConfigPair> = RemoteConfig.configNames.map(::toConfigPair)

    fun isEnabled(): Boolean = remoteConfig.isEnabled()

    fun setOverride(
        text: String,
        value: Boolean,
    ) = remoteConfig.setOverride(text, value)

    fun setEnabled(enabled: Boolean) = remoteConfig.setEnabled(enabled)

    data class ConfigPair(
        val key: String,
        val value: Boolean,
        val enabled: Boolean,
    )
}
