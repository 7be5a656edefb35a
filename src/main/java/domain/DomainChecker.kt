package domain

import android.content.Context
import config.FlavorConfig

/**
 * Tells whether a host belongs to the publication: its main domain or one of its subdomains.
 */
class DomainChecker(private val config: FlavorConfig, private val context: Context) {

    /**
     * With includeSubdomains false only the main domain itself (with or without "www.") counts.
     */
    fun isSupportedDomain(domain: String?, includeSubdomains: Boolean): Boolean {
        if (domain.isNullOrEmpty()) return false
        val host = domain.lowercase().removePrefix("www.")
        val own = config.getMainAppDomain().lowercase().removePrefix("www.")
        return host == own || (includeSubdomains && host.endsWith(".$own"))
    }
}
