/*
 * One action for each kind of work FollowedContentProcessor does; five of the eight carry the list
 * of items, and the rest carry one item or nothing.
 */
package com.jaltevio.discover.followed_content.mvi

import app.followed.model.FollowedItem
import mvi.MviAction

/**
 * The work FollowedContentProcessor does for an intent.
 */
sealed class FollowedAction : MviAction {
    /**
     * Carries no list, unlike the other list actions.
     */
    object LoadItems : FollowedAction()
    /**
     * Unlike FollowedIntent.OpenItem, it carries only the item and not the list shown.
     */
    data class OpenItem(val item: FollowedItem) : FollowedAction()
    data class ToggleItem(val items: List<FollowedItem>, val item: FollowedItem) : FollowedAction()
    data class LongClick(val items: List<FollowedItem>, val item: FollowedItem) : FollowedAction()
    data class ToggleEditMode(val items: List<FollowedItem>) : FollowedAction()
    data class DeleteItems(val items: List<FollowedItem>) : FollowedAction()
    data class UndoDeletedItems(val items: List<FollowedItem>) : FollowedAction()
    /**
     * Carries no data, like FollowedIntent.ItemOpened and FollowedResult.ItemOpened.
     */
    object ItemOpened : FollowedAction()
}
