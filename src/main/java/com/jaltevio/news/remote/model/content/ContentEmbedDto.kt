/*
 * Models an embedded page item of an article's content list, which counts as showable only when
 * data.links.url holds a non-empty string; its title and embed kind are optional.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * An embedded web page (e.g. a poll or a map) shown in a web view.
 */
@JsonClass(generateAdapter = true)
data class ContentEmbedDto(
    val data: Data
) : ArticleContentDto() {

    override fun getType() = ContentTypeDto.Embed.type

    val url: String?
        get() = data.links?.url

    /**
     * False when links is missing or its url is null or empty; the attributes play no part.
     */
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
        val embedType: String?,
        val title: String?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Links(
        val url: String?
    ) : Serializable
}
