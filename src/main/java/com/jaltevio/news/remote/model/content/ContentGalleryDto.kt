/*
 * Models a gallery item that can also lead an article. Its cover is the image in
 * attributes.leadMedia, and every lead-media getter reads through that cover, while validity
 * depends only on the included photo list.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A photo gallery: its cover is `attributes.leadMedia`, its photos the `included` images.
 */
@JsonClass(generateAdapter = true)
data class ContentGalleryDto(
    val data: Data,
    val included: List<ContentImageDto> = emptyList()
) : LeadMediaContentDto() {

    override fun getType() = ContentTypeDto.Gallery.type

    private fun cover(): ContentImageDto? = data.attributes?.leadMedia

    /**
     * The numeric id as a string, or null when the JSON has no id.
     */
    fun getId(): String? = data.id?.toString()

    fun getTitle(): String? = data.attributes?.title

    fun getLeadMediaUrl(): String? = cover()?.data?.links?.url

    fun getLeadMediaThumbnailUrl(): String? = cover()?.thumbnailUrl

    /**
     * Width and height fall back to 0 when there is no cover or its attributes are missing, so 0
     * means unknown rather than a real size.
     */
    fun getLeadMediaWidth(): Int = cover()?.data?.attributes?.width ?: 0

    fun getLeadMediaHeight(): Int = cover()?.data?.attributes?.height ?: 0

    fun getLeadMediaCredit(): String? = cover()?.data?.attributes?.credit

    fun getLeadMediaCaption(): String? = cover()?.data?.attributes?.caption

    // A gallery with no photos has nothing to open.
    override fun isValid(): Boolean = included.isNotEmpty()

    /**
     * These three return the cover's URL, or "" when there is no cover, so a valid gallery with
     * photos can still give an empty lead-media URL.
     */
    override fun getLeadMediaImageTemplateUrl(): String = cover()?.getLeadMediaImageTemplateUrl() ?: ""

    override fun getSmallImageUrl(): String = cover()?.getSmallImageUrl() ?: ""

    override fun getLargeImageUrl(): String = cover()?.getLargeImageUrl() ?: ""

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val title: String?,
        val leadMedia: ContentImageDto?
    ) : Serializable
}
