package domain

import android.content.Context
import config.FlavorConfig

/**
 * Tells whether a host belongs to the publication: its main domain or, when asked, one of its
 * alternative domains. "www." is ignored on both sides; case is ignored.
 */
class DomainChecker(private val config: FlavorConfig, context: Context) {

    fun isSupportedDomain(domain: String?, includeAlternatives: Boolean): Boolean {
        if (domain.isNullOrEmpty()) return false
        val host = bare(domain)
        if (host == bare(config.getMainAppDomain())) return true
        return includeAlternatives && config.getAlternativeAppDomains().any { bare(it) == host }
    }

    private fun bare(domain: String): String = domain.lowercase().removePrefix("www.")
}
