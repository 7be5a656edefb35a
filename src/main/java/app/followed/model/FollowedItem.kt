package app.followed.model

data class FollowedItem(
    val type: ItemType,
    val name: String,
    val key: String,
    val imageUrl: String? = null,
    val canBeDeleted: Boolean = false
) {

    /**
     * The ids 0, 1 and 2 identify each type; isTag is true only for TagType.
     */
    sealed class ItemType(val id: Int) {
        object TagType : ItemType(0)
        object TopicType : ItemType(1)
        object AuthorType : ItemType(2)
        object BottomSpacingType : ItemType(3)
    }

    companion object {
        /**
         * The empty item is a non-null placeholder, the list's bottom spacing; none is simply null.
         */
        fun getEmpty() = FollowedItem(ItemType.BottomSpacingType, "", "")
        fun none(): FollowedItem? = null
    }

    val isTag: Boolean
        get() = type == ItemType.TagType
}
