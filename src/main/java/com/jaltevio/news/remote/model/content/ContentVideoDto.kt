/*
 * Holds one video content item as Moshi reads it from JSON, with the nested data and attributes
 * classes mirroring the payload's shape. The top-level properties flatten fields from deep in that
 * structure so callers don't walk the nulls themselves. The image overrides return an empty string
 * when nothing is present, never null.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ContentVideoDto(
    val data: Data
) : LeadMediaContentDto() {

    override fun getType() = ContentTypeDto.Video.type

    val brandSafety: String?
        get() = data.attributes.brandSafety
    val subType: String?
        get() = data.attributes.subType
    /**
     * Each step in leadMedia, data, links and url may be null, and a null at any step gives null
     * here; getLargeImageUrl then turns that into "".
     */
    val leadMediaUrl: String?
        get() = data.attributes.leadMedia?.data?.links?.url
    val videoId: String?
        get() = data.attributes.videoId
    /**
     * A payload without a duration field falls back to the constructor default of 0 in the
     * generated adapter.
     */
    val videoDuration: Int
        get() = data.attributes.duration
    val title: String?
        get() = data.attributes.title

    val leadMediaThumbnailUrl: String?
        get() = data.attributes.leadMedia?.thumbnailUrl

    override fun getLeadMediaImageTemplateUrl(): String {
        // This uses the lead media object's own template logic and gives "" only when leadMedia
        // itself is absent.
        return data.attributes.leadMedia?.getLeadMediaImageTemplateUrl() ?: ""
    }

    override fun getSmallImageUrl(): String {
        return leadMediaThumbnailUrl ?: ""
    }

    override fun getLargeImageUrl() = leadMediaUrl ?: ""

    // A video is usable if it has either a video id or a sub type.
    override fun isValid(): Boolean {
        // An empty string counts as missing, so videoId "" with subType null gives false, while
        // videoId null with subType "clip" gives true.
        return !(data.attributes.videoId.isNullOrEmpty() && data.attributes.subType.isNullOrEmpty())
    }

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes,
        val links: Links?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val subType: String?,
        val videoId: String?,
        val duration: Int = 0,
        val brandSafety: String?,
        val title: String?,
        val leadMedia: ContentImageDto?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Links(
        val screenshotUrl: String?,
        val url: String?
    ) : Serializable
}
