package app.article.detail

/**
 * Why a link could not be followed.
 */
sealed class DeepLinkError {
    object NoNetwork : DeepLinkError()
    class InvalidUrl(val url: String) : DeepLinkError()
    object Generic : DeepLinkError()
}
