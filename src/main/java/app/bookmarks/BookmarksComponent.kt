/*
 * Builds the bookmarks store from the shared StoreFactory. The store starts idle, its bootstrapper
 * dispatches LoadBookmarksAction, the injected executor does the work, and the reducer maps each
 * StoreResult to a screen state.
 */
package app.bookmarks

import app.bookmarks.BookmarksStore.BookmarksIntent
import app.bookmarks.BookmarksStore.BookmarksLabel
import app.bookmarks.BookmarksStore.BookmarksState
import app.bootstrap.Bootstrapper
import app.mvi.Reducer
import app.mvi.Store
import app.mvi.StoreFactory

class BookmarksComponent(
    private val storeFactory: StoreFactory,
    val bookmarksExecutor: BookmarksExecutor,
) {
    // Exposes the factory-built store under the BookmarksStore type
    fun createStore(): BookmarksStore =
        object : BookmarksStore,
            Store<BookmarksIntent, BookmarksState, BookmarksLabel> by storeFactory.create(
                initialState = BookmarksState.IdleState,
                bootstrapper = BookmarksBootstrapper(),
                executorFactory = { bookmarksExecutor },
                reducer = BookmarksReducer
            ) {}

    /**
     * Looks only at the result, never at the previous state. SignInRequired falls back to
     * IdleState. ArticleSelected always yields a ContentState with isInArticleDetail false and the
     * chosen id, while ContentResult keeps the default selectedBookmarkId.
     */
    private object BookmarksReducer : Reducer<BookmarksState, StoreResult> {
        override fun BookmarksState.reduce(result: StoreResult): BookmarksState =
            when (result) {
                is StoreResult.Loading -> BookmarksState.LoadingState

                is StoreResult.Empty -> BookmarksState.EmptyState

                is StoreResult.SignInRequired -> BookmarksState.IdleState

                is StoreResult.ContentResult -> BookmarksState.ContentState(
                    bookmarks = result.bookmarks,
                    isInArticleDetail = result.isInArticleDetail
                )

                is StoreResult.Error -> BookmarksState.ErrorState(result.throwable)

                is StoreResult.EditModeChanged -> BookmarksState.SelectionMode(result.selectionModeEnabled)

                is StoreResult.ArticleSelected -> BookmarksState.ContentState(
                    bookmarks = result.bookmarks,
                    isInArticleDetail = false,
                    selectedBookmarkId = result.selectedBookmarkId
                )
            }
    }

    private class BookmarksBootstrapper : Bootstrapper<BookmarksBootstrapAction>() {
        override fun invoke() {
            // Sends exactly one LoadBookmarksAction each time the bootstrapper is invoked.
            dispatch(BookmarksBootstrapAction.LoadBookmarksAction)
        }
    }
}
