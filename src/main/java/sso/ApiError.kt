package sso

/**
 * A failed sign-in or account call: its error code, the message to show, and the [Throwable]
 * that caused it when there was one.
 */
data class ApiError(
    val code: Int,
    val message: String?,
    val throwable: Throwable?
)
