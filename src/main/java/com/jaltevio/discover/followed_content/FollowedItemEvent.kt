package com.jaltevio.discover.followed_content

import app.followed.model.FollowedItem

/**
 * What the user did on the followed-items list.
 */
sealed class FollowedItemEvent {
    /** A long press, which starts edit mode and selects the item. */
    data class LongClickEvent(val item: FollowedItem) : FollowedItemEvent()

    /** The toolbar's edit button. */
    object EditModeEvent : FollowedItemEvent()

    data class DeleteEvent(val items: List<FollowedItem>) : FollowedItemEvent()

    /** A tap in edit mode, which selects or deselects the item. */
    data class ToggleEvent(val item: FollowedItem) : FollowedItemEvent()

    /** A tap outside edit mode, which opens the item. */
    data class OpenEvent(val item: FollowedItem) : FollowedItemEvent()

    /** The snackbar's undo, which brings back the deleted items. */
    data class UndoEvent(val items: List<FollowedItem>) : FollowedItemEvent()
}
