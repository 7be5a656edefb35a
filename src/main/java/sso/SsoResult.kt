package sso

/**
 * The outcome of a sign-in or account call: the value it gave, or the [ApiError] that stopped
 * it.
 */
class SsoResult<T>
