package com.jaltevio.discover.followed_content.mvi

import app.followed.model.FollowedItem
import mvi.MviIntent

/**
 * What the followed-items screen asks for. Intents that act on the list carry the list as shown.
 */
sealed class FollowedIntent : MviIntent {
    object Initial : FollowedIntent()
    data class OpenItem(val items: List<FollowedItem>, val item: FollowedItem) : FollowedIntent()
    data class ToggleItem(val items: List<FollowedItem>, val item: FollowedItem) : FollowedIntent()
    data class LongClick(val items: List<FollowedItem>, val item: FollowedItem) : FollowedIntent()
    data class ToggleEditMode(val items: List<FollowedItem>) : FollowedIntent()
    data class DeleteItems(val items: List<FollowedItem>) : FollowedIntent()
    data class UndoDeletedItems(val items: List<FollowedItem>) : FollowedIntent()
    object ItemOpened : FollowedIntent()
    object ItemUpdated : FollowedIntent()
}
