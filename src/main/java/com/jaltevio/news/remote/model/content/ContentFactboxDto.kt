package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A boxed aside with a title and HTML text.
 */
@JsonClass(generateAdapter = true)
data class ContentFactboxDto(
    val data: Data
) : ArticleContentDto() {

    override fun getType() = ContentTypeDto.Factbox.type

    val text: String?
        get() = data.attributes?.text

    // The title is optional; a box with no text has nothing to show.
    override fun isValid(): Boolean = !text.isNullOrEmpty()

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val title: String?,
        val text: String?
    ) : Serializable
}
