/*
 * Finds the social login provider that matches an account type, using the provider list fetched
 * from the LoginRadius endpoints with the configured publication name and API key. The list is
 * held for one day in an ExpiringCache on the companion, so every repository instance shares it.
 * getSocialProviders serves the cached list or fetches it, and findProviderForAccount then picks
 * the matching provider. A failed result is not stored, so the next call fetches again.
 */
package app.social

import auth.sso.loginradius.SocialConfigService as SocialProvidersApiRequest
import app.auth.sso.SsoConfig
import account.AccountType
import login.SocialNetwork
import sso.SsoResult
import app.util.ExpiringCache
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit

class SocialProvidersRepository(
    private val ssoConfig: SsoConfig,
    private val remoteService: LoginRadiusRemoteService.Endpoints
) {

    // No matching provider completes empty instead of failing on a null item
    private fun findProviderByAccountType(
        accountType: AccountType,
        providers: List<SocialNetwork>
    ): Maybe<SocialNetwork> =
        providers.find { AccountType.fromSocialNetwork(it) === accountType }
            ?.let { Maybe.just(it) }
            ?: Maybe.empty()

    /**
     * A result without a value also completes empty, so callers see a failed lookup and a missing
     * provider the same way.
     */
    private fun mapProviders(
        accountType: AccountType,
        result: SsoResult<List<SocialNetwork>>
    ): Maybe<SocialNetwork> =
        if (result.hasValue()) {
            // The non-null assertion relies on hasValue having been checked first.
            findProviderByAccountType(accountType, result.value()!!)
        } else {
            Maybe.empty()
        }

    fun findProviderForAccount(
        accountType: AccountType
    ): Maybe<SocialNetwork> {
        return getSocialProviders()
            .flatMap { mapProviders(accountType, it) }
    }

    fun getSocialProviders(): Maybe<SsoResult<List<SocialNetwork>>> {
        // The whole list is stored under one fixed key.
        val providersInCache = socialProvidersCache["providers"]
        return if (providersInCache == null) {
            // The request is built only when the cache misses, and doOnSuccess stores the result
            // before it reaches downstream subscribers.
            val socialConfigService =
                SocialProvidersApiRequest(remoteService, ssoConfig.publicationName)
                    .socialProviders(ssoConfig.apiKey)
                    .doOnSuccess { cacheProviders(it) }
                    .toMaybe()
            socialConfigService
        } else {
            // Cached lists are rewrapped as a success, so callers get the same type whether or not
            // a network call was made.
            Maybe.just(SsoResult.success(providersInCache))
        }
    }

    companion object {
        // Providers fetched from the network are cached for one day
        private val socialProvidersCache =
            ExpiringCache<List<SocialNetwork>>(ttlInMillis = TimeUnit.DAYS.toMillis(1))

        private fun cacheProviders(result: SsoResult<List<SocialNetwork>>) {
            // Only results that carry a value are stored, so a failure leaves the cache empty and
            // a later call retries.
            if (result.hasValue()) {
                socialProvidersCache.set("providers", result.value()!!)
            }
        }
    }
}
