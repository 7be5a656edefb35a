/*
 * Models a podcast item that can lead an article. Its audio URL comes from data.links.url and
 * decides validity, while its artwork URLs are taken from the image in attributes.leadMedia.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A podcast episode: its audio URL in `links.url`, its artwork as an image lead media.
 */
@JsonClass(generateAdapter = true)
data class ContentPodcastDto(
    val data: Data
) : LeadMediaContentDto() {

    override fun getType() = ContentTypeDto.Podcast.type

    val audioUrl: String?
        get() = data.links?.url

    override fun isValid(): Boolean = !audioUrl.isNullOrEmpty()

    /**
     * Each artwork getter returns the lead image's value, or "" when attributes or leadMedia is
     * missing, so a podcast with audio but no artwork is still valid.
     */
    override fun getLeadMediaImageTemplateUrl(): String =
        data.attributes?.leadMedia?.getLeadMediaImageTemplateUrl() ?: ""

    override fun getSmallImageUrl(): String = data.attributes?.leadMedia?.getSmallImageUrl() ?: ""

    override fun getLargeImageUrl(): String = data.attributes?.leadMedia?.getLargeImageUrl() ?: ""

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes?,
        val links: Links?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val title: String?,
        val duration: Int = 0,
        val leadMedia: ContentImageDto?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Links(
        val url: String?
    ) : Serializable
}
