package auth.sso.loginradius

import app.social.ProviderMapper
import com.loginradius.androidsdk.response.config.ConfigResponse
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import login.SocialNetwork
import sso.SsoResult
import io.reactivex.Single

/**
 * Fetches the list of social providers enabled for a publication from the LoginRadius
 * remote config API.
 *
 * LoginRadius's appInfo endpoint returns a `socialSchema` section listing which social
 * providers are active for a given site. This class queries that endpoint and converts
 * the raw provider list to [domain.SocialNetwork] items.
 *
 * @property remoteService Retrofit interface for issuing the remote call.
 * @property publicationName Passed to [ProviderMapper] when converting the providers.
 */
class SocialConfigService(private val remoteService: LoginRadiusRemoteService.Endpoints, private val publicationName: String) {

    /**
     * Calls the LoginRadius appInfo endpoint for [apiKey] and returns the enabled providers.
     *
     * @param apiKey The LoginRadius API key identifying the site configuration to fetch.
     * @return An [a0_2] that emits a [domain.SsoResult] of type
     * list of [SocialNetwork]: Success with the provider list.
     */
    fun socialProviders(apiKey: String): Single<SsoResult<List<SocialNetwork>>> {
        // The key comes from the caller, not from configuration, while publicationName is fixed at
        // construction. Every response is therefore mapped for this one publication.
        return remoteService.socialProviders(configUrl(), apiKey).flatMap { Single.just(SsoResult.success(convertProviders(it))) }
    }

    /**
     * Extracts the social provider list from the full LoginRadius [ConfigResponse].
     *
     * Delegates to [ProviderMapper] together with the publication name.
     *
     * @param data The full app info response from LoginRadius.
     * @return A list of [domain.SocialNetwork] items for this publication.
     */
    private fun convertProviders(data: ConfigResponse): List<SocialNetwork> {
        // Only the providers list from socialSchema is used; the rest of the ConfigResponse is
        // dropped.
        return ProviderMapper.map(data.getSocialSchema().getProviders(), publicationName)
    }

    /**
     * Returns the LoginRadius appInfo endpoint URL.
     */
    private fun configUrl(): String {
        // Config is read from a different host than the api.loginradius.com identity endpoints
        // used by the other classes here.
        return "https://config.lrcontent.com/ciam/appInfo"
    }
}
