package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An author of an article, with the bio shown in the author dialog; isFollowed is true when the
 * user follows the author.
 */
@Parcelize
class Author(
    val id: String?,
    val name: String?,
    val imageUrl: String?,
    val jobTitle: String?,
    val description: String?,
    var isFollowed: Boolean
) : Parcelable {

    companion object {
        fun withFollowedState(author: Author, isFollowed: Boolean) = Author(
            author.id,
            author.name,
            author.imageUrl,
            author.jobTitle,
            author.description,
            isFollowed
        )
    }

    /**
     * Only an author with a name is listed on the article page.
     */
    val isDisplayable: Boolean
        get() = !name.isNullOrBlank()
}
