package com.jaltevio.bookmarks.ui

import androidx.lifecycle.ViewModel
import app.bookmarks.BookmarksComponent
import app.bookmarks.BookmarksExecutor
import app.bookmarks.BookmarksStore
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

/**
 * Holds the bookmarks store, so it outlives the fragment's view. The store starts loading as soon
 * as it is made, and it is disposed with the view model.
 */
class BookmarksViewModel(
    bookmarksExecutor: BookmarksExecutor
) : ViewModel() {

    val store: BookmarksStore = BookmarksComponent(DefaultStoreFactory(), bookmarksExecutor).createStore()

    override fun onCleared() {
        store.dispose()
    }
}
