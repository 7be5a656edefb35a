/*
 * Declares the bookmarks store's contract: the intents the screen sends, the labels the store
 * emits for navigation and notices, and the states the screen renders.
 */
package app.bookmarks

import app.mvi.Store
import teasers.TeaserItem

interface BookmarksStore :
    Store<BookmarksStore.BookmarksIntent, BookmarksStore.BookmarksState, BookmarksStore.BookmarksLabel> {
    /**
     * Intents that carry a position refer to an item by its index, not by an id.
     */
    sealed class BookmarksIntent {
        data class ArticleClicked(val position: Int) : BookmarksIntent()
        data class CommentClicked(val position: Int) : BookmarksIntent()
        data class TagClicked(val position: Int) : BookmarksIntent()
        data class RemoveBookmarkIntent(val position: Int) : BookmarksIntent()
        object RetryIntent : BookmarksIntent()
        object DismissIntent : BookmarksIntent()
        object BackIntent : BookmarksIntent()
        object CloseIntent : BookmarksIntent()
        object SelectAllIntent : BookmarksIntent()
        object ClearSelectionIntent : BookmarksIntent()
        /**
         * Carries the strings to remove in one go, unlike the position-based RemoveBookmarkIntent.
         */
        data class RemoveAllBookmarksIntent(val bookmarksToRemove: List<String>) : BookmarksIntent()
        data class ToggleBookmarkToRemoveIntent(val position: Int): BookmarksIntent()
        object ClearBookmarksIntent : BookmarksIntent()
    }

    sealed class BookmarksLabel {
        data class OpenArticle(val position: Int) : BookmarksLabel()
        data class OpenCommentedArticle(val position: Int) : BookmarksLabel()
        /**
         * Carries the topic key and the title for the next screen rather than a list position.
         */
        data class OpenTopic(val topicKey: String, val activityTitle: String) :
            BookmarksLabel()

        object CloseLabel : BookmarksLabel()
        object BackLabel : BookmarksLabel()
        // Comes just before each label that leaves the screen
        object PrepareNavigation : BookmarksLabel()
        // A removal was done and can be undone for 3000 ms
        object BookmarkRemoved : BookmarksLabel()
    }

    /**
     * SelectionMode carries only its flag; the bookmark list is not part of that state.
     */
    sealed class BookmarksState {
        object IdleState : BookmarksState()
        object LoadingState : BookmarksState()
        object EmptyState : BookmarksState()
        data class SelectionMode(val selectionModeEnabled: Boolean) : BookmarksState()
        /**
         * A plain class, not a data class, so two ContentStates with equal fields are still
         * unequal under equals.
         */
        class ContentState(
            val bookmarks: List<TeaserItem>,
            val isInArticleDetail: Boolean = false,
            val selectedBookmarkId: String = ""
        ) : BookmarksState()

        /**
         * Wraps the Throwable passed in StoreResult.Error.
         */
        class ErrorState(val t: Throwable) : BookmarksState()
    }
}
