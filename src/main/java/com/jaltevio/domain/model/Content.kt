package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One stored content item of an article (a paragraph, an image, an embed, ...). Caches key their
 * entries by the instance. type is the item's kind ("paragraph", "image", ...); the fields a kind
 * does not use are null or 0.
 */
@Parcelize
class Content(
    val rowId: Long,
    val type: String,
    val orderInParent: Int,
    val parentId: String?,
    val title: String?,
    val text: String?,
    val link: String?,
    val imageUrl: String?,
    val imageCredit: String?,
    val caption: String?,
    val width: Int,
    val height: Int,
    val videoId: String?,
    val videoUrl: String?,
    val duration: Long,
    val embedType: String?,
    val rawJson: String?,
    val pages: Int = 1
) : Parcelable {

    /** The item's row in the content table. */
    val tableId: Long
        get() = rowId

    /** The key the item is stored under, as the import generates it ("CONTENT_" and the row). */
    val generatedId: String
        get() = "CONTENT_$rowId"

    /** A video's sub type (the player that plays it), stored as its embed type; "" when none. */
    val subType: String
        get() = embedType.orEmpty()
}
