/*
 * A closed set of messages the detail view handles: errors for no network or generic failure, and
 * info messages.
 */
package app.article.detail

sealed class UiMessage {

    sealed class ErrorMessage : UiMessage() {
        object NoNetworkError : ErrorMessage()
        object GenericError : ErrorMessage()
    }

    sealed class InfoMessage : UiMessage() {
        object SyncingMessage : InfoMessage()
        object SavedMessage : InfoMessage()
        object EmptyMessage : InfoMessage()
    }
}
