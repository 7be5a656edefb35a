package com.jaltevio.news.remote.model

import com.jaltevio.news.remote.model.content.LeadMediaContentDto
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * An article's `data` in the article API: its id, its type ("news", "opinion", "live-event",
 * "live-event-clone", "podcast") and the attributes a teaser and the article page show. Dates are
 * ISO-8601 strings.
 */
@JsonClass(generateAdapter = true)
data class ArticleMetadataDto(
    val id: Long,
    val type: String,
    val attributes: Attributes,
    val links: Links? = null
) : Serializable {

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val createdDate: String? = null,
        val publishedDate: String? = null,
        val lastModifiedDate: String? = null,
        val checksum: String? = null,
        val title: String? = null,
        val leadText: String? = null,
        val state: String? = null,
        val flag: String? = null,
        val authors: List<AuthorDto> = emptyList(),
        val tags: List<TagDto> = emptyList(),
        val articleStyle: String? = null,
        val teaserStyle: String? = null,
        val megaphone: String? = null,
        val highlight: String? = null,
        val emoji: String? = null,
        val volume: String? = null,
        val channel: String? = null,
        val socialHeadline: String? = null,
        val heading: String? = null,
        val commentsEnabled: Boolean = false,
        val leadMedia: LeadMediaContentDto? = null
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class AuthorDto(
        val id: String?,
        val name: String?,
        val imageUrl: String?,
        val jobTitle: String?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class TagDto(
        val id: Int,
        val name: String
    ) : Serializable

    /**
     * url is the article's page on the publication's website.
     */
    @JsonClass(generateAdapter = true)
    data class Links(val url: String?) : Serializable
}
