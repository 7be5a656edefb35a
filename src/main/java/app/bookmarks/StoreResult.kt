package app.bookmarks

import teasers.TeaserItem

/**
 * What BookmarksExecutor hands to the store's reducer; each result becomes one BookmarksState.
 */
sealed class StoreResult {
    object Loading : StoreResult()
    object Empty : StoreResult()
    /**
     * No user is signed in, so there are no bookmarks to load.
     */
    object SignInRequired : StoreResult()
    class ContentResult(val bookmarks: List<TeaserItem>, val isInArticleDetail: Boolean = false) : StoreResult()
    class Error(val throwable: Throwable) : StoreResult()
    class EditModeChanged(val selectionModeEnabled: Boolean) : StoreResult()
    class ArticleSelected(val bookmarks: List<TeaserItem>, val selectedBookmarkId: String) : StoreResult()
}
