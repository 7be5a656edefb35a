package app.social

import com.loginradius.androidsdk.response.config.ConfigResponse
import login.SocialNetwork

/**
 * Turns the social providers of the site's app info into the publication's [SocialNetwork]s.
 */
object ProviderMapper {

    fun map(providers: List<ConfigResponse.Provider>?, publicationName: String): List<SocialNetwork> =
        providers.orEmpty().map { SocialNetwork(it.name, publicationName) }
}
