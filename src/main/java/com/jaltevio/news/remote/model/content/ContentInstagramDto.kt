package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * An Instagram post; its HTML is fetched separately by its id.
 */
@JsonClass(generateAdapter = true)
data class ContentInstagramDto(
    val data: Data
) : ArticleContentDto() {

    override fun getType() = ContentTypeDto.Instagram.type

    val instagramId: String?
        get() = data.attributes?.instagramId

    /**
     * Always valid: a post with no id is stored and its embed fetch is skipped.
     */
    override fun isValid(): Boolean = true

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val instagramId: String?
    ) : Serializable
}
