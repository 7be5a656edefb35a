/*
 * Models an image item whose data may itself be null. Its three URL getters map the links onto the
 * LeadMediaContentDto contract and turn any missing link into an empty string.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * An image item, also the lead media of videos and galleries.
 */
@JsonClass(generateAdapter = true)
data class ContentImageDto(
    val data: Data?
) : LeadMediaContentDto() {

    override fun getType() = ContentTypeDto.Image.type

    val thumbnailUrl: String?
        get() = data?.links?.thumbnailUrl

    // An image needs its URL; the thumbnail and template are optional.
    override fun isValid(): Boolean = !data?.links?.url.isNullOrEmpty()

    /**
     * Gives "" when data, links or templateUrl is null.
     */
    override fun getLeadMediaImageTemplateUrl(): String = data?.links?.templateUrl ?: ""

    /**
     * The small image is the thumbnail and the large one the full url, so a valid image still
     * gives "" for its small URL when no thumbnail was sent.
     */
    override fun getSmallImageUrl(): String = thumbnailUrl ?: ""

    override fun getLargeImageUrl(): String = data?.links?.url ?: ""

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes?,
        val links: Links?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val caption: String?,
        val credit: String?,
        val altText: String?,
        val width: Int = 0,
        val height: Int = 0
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Links(
        val url: String?,
        val thumbnailUrl: String?,
        val templateUrl: String?
    ) : Serializable
}
