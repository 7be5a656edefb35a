package errors

/**
 * An article request failed with an HTTP 4xx status.
 */
class ClientErrorEvent(cause: Throwable) : Exception("Article request failed with a client error", cause)

/**
 * An article request failed with an HTTP 5xx status.
 */
class ServerErrorEvent(cause: Throwable) : Exception("Article request failed with a server error", cause)

/**
 * An article request failed with another HTTP status.
 */
class HttpErrorEvent(cause: Throwable) : Exception("Article request failed with an HTTP error", cause)

/**
 * The article's host could not be resolved.
 */
class UnknownHostEvent(cause: Throwable) : Exception("Article host could not be resolved", cause)

/**
 * An article request failed for another reason.
 */
class UnknownErrorEvent(cause: Throwable) : Exception("Article request failed", cause)

/**
 * A link to an article could not be read.
 */
class InvalidUrlEvent(url: String) : Exception("Invalid article url: $url")
