package com.jaltevio.discover.followed_content.mvi

import app.followed.model.FollowedItem
import mvi.MviResult

/**
 * The outcome of an action, which FollowedViewModel folds into the view state.
 */
sealed class FollowedResult : MviResult {
    sealed class LoadContent : FollowedResult() {
        data class Success(val items: List<FollowedItem>) : LoadContent()
        object Error : LoadContent()
    }

    data class ToggleItem(val items: List<FollowedItem>) : FollowedResult()
    data class LongClick(val items: List<FollowedItem>) : FollowedResult()
    data class ToggleEditMode(val items: List<FollowedItem>) : FollowedResult()

    /** The reloaded list, and the items just removed (for undo). */
    data class DeleteItems(val items: List<FollowedItem>, val deletedItems: List<FollowedItem>) : FollowedResult()
    data class OpenItem(val item: FollowedItem) : FollowedResult()
    data class UndoDeletedItems(val items: List<FollowedItem>) : FollowedResult()
    object ItemOpened : FollowedResult()
}
