/*
 * Holds the single startup action, which BookmarksBootstrapper dispatches to the bookmarks store.
 */
package app.bookmarks

sealed class BookmarksBootstrapAction {
    object LoadBookmarksAction : BookmarksBootstrapAction()
}
