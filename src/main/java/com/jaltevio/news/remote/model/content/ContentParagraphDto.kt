/*
 * Models one paragraph item of the article body, with its HTML text under data.attributes.text.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A paragraph of the article body; its text is HTML.
 */
@JsonClass(generateAdapter = true)
data class ContentParagraphDto(
    val data: Data
) : ArticleContentDto() {

    override fun getType() = ContentTypeDto.Paragraph.type

    val text: String?
        get() = data.attributes?.text

    /**
     * False when attributes are missing or the text is null or empty, so a blank paragraph is not
     * shown.
     */
    override fun isValid(): Boolean = !text.isNullOrEmpty()

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val text: String?
    ) : Serializable
}
