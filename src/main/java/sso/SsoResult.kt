package sso

/**
 * The outcome of a sign-in or account call: the value it gave, or the [ApiError] that stopped
 * it.
 */
class SsoResult<T> private constructor(val data: T?, val error: ApiError?) {

    /**
     * A result is a success when no error stopped the call.
     */
    val isSuccess: Boolean
        get() = error == null

    companion object {
        fun <T> success(data: T): SsoResult<T> = SsoResult(data, null)

        fun <T> failure(error: ApiError): SsoResult<T> = SsoResult(null, error)
    }
}
