package com.jaltevio.discover.followed_content.mvi

import app.followed.model.FollowedItem
import mvi.MviViewState

/**
 * The followed-items screen: whether it is in edit mode, the items shown, the items just deleted
 * (offered for undo) and the item to open, if any.
 */
data class FollowedViewState(
    val editMode: Boolean,
    val items: List<FollowedItem>,
    val deletedItems: List<FollowedItem>,
    val openItem: FollowedItem?
) : MviViewState {
    companion object {
        fun initial() = FollowedViewState(
            editMode = false,
            items = emptyList(),
            deletedItems = emptyList(),
            openItem = null
        )
    }
}
