package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A topic (section) of the publication; isFollowed is true when it is in the user's My News.
 * isMandatory topics cannot be unfollowed; id is derived from the key.
 */
@Parcelize
class Topic(
    val key: String,
    val name: String,
    val type: Type,
    val isDefault: Boolean,
    val isMandatory: Boolean,
    val isDeprecated: Boolean,
    val itemsCount: Int,
    val iconText: String,
    val ads: Ads,
    val restUrl: String?,
    val etag: String,
    val isFollowed: Boolean,
    val id: Int
) : Parcelable {

    /**
     * The topic's kind, stored as its value string.
     */
    enum class Type(val value: String) {
        DEFAULT("default"),
        CUSTOM("custom"),
        PODCAST("podcast");

        companion object {
            /**
             * Case is ignored; an unknown or missing value gives DEFAULT.
             */
            fun fromValue(value: String?): Type =
                values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: DEFAULT
        }
    }

    /**
     * The ad units of the topic's pages.
     */
    @Parcelize
    class Ads(val adId: String, val videoAdId: String) : Parcelable

    /**
     * True for a topic the user does not follow.
     */
    fun isUnselected(): Boolean = !isFollowed

    /** A topic whose page is built by the app itself rather than from an article list. */
    val isCustom: Boolean
        get() = type == Type.CUSTOM

    val isPodcast: Boolean
        get() = type == Type.PODCAST

    /** Whether the user has added the topic to My News: the same as [isFollowed]. */
    val isAdded: Boolean
        get() = isFollowed

    /** This topic, added to My News or not. */
    fun copy(isAdded: Boolean): Topic =
        Topic(key, name, type, isDefault, isMandatory, isDeprecated, itemsCount, iconText, ads, restUrl, etag, isAdded, id)
}
