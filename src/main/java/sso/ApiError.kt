package sso

import errors.ExceptionLogger
import logging.Logger

/**
 * A failed sign-in or account call: its error code, the message to show, and the [Throwable]
 * that caused it when there was one. A form check can carry one message per field it rejects.
 */
data class ApiError(
    val code: Int,
    val message: String?,
    val throwable: Throwable?,
    val messages: List<String> = emptyList(),
    val fields: List<String> = emptyList()
) {

    /**
     * Builds an error for a code; what is not set stays empty.
     */
    class ErrorBuilder(private val code: Int) {
        private var message: String? = null
        private var messages: List<String> = emptyList()
        private var fields: List<String> = emptyList()

        fun message(message: String?) = apply { this.message = message }

        fun withMessage(message: String?) = message(message)

        fun messages(messages: List<String>) = apply { this.messages = messages }

        fun fields(fields: List<String>) = apply { this.fields = fields }

        fun withField(field: String) = fields(fields + field)

        fun build() = ApiError(code, message, null, messages, fields)
    }

    companion object {
        /**
         * Reports an error that the screen could only show: the exception that wraps it goes to
         * the crash log.
         */
        fun handle(error: ApiError, exception: Throwable) {
            Logger.log("ApiError ${error.code}: ${error.message}")
            ExceptionLogger.log(exception)
        }
    }
}
