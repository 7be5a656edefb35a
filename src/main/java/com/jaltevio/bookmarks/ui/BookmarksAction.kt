package com.jaltevio.bookmarks.ui

/**
 * What the user did on the bookmarks screen.
 */
sealed class BookmarksAction {
    /**
     * The saved item at position was tapped.
     */
    data class ItemSelected(val position: Int) : BookmarksAction()
}
