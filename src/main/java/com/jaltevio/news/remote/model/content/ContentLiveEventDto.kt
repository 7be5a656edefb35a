/*
 * Models a live blog item of an article's content. It can only be shown from data.links.url, so an
 * item without a non-empty url counts as invalid, and the title is optional.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A live blog, shown from its URL.
 */
@JsonClass(generateAdapter = true)
data class ContentLiveEventDto(
    val data: Data
) : ArticleContentDto() {

    override fun getType() = ContentTypeDto.LiveEvent.type

    /**
     * Null when data has no links object or its url is null.
     */
    val url: String?
        get() = data.links?.url

    override fun isValid(): Boolean = !url.isNullOrEmpty()

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes?,
        val links: Links?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val title: String?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Links(
        val url: String?
    ) : Serializable
}
