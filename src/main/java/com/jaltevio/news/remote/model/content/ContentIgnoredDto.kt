package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * An item the app does not show; `data.kind` names what it was.
 */
@JsonClass(generateAdapter = true)
data class ContentIgnoredDto(
    val data: Data
) : ArticleContentDto() {

    override fun getType() = ContentTypeDto.Ignored.type

    /**
     * Ignored items are never imported, so there is nothing to check.
     */
    override fun isValid(): Boolean = true

    @JsonClass(generateAdapter = true)
    data class Data(
        val type: String,
        val id: Long?,
        val kind: String?
    ) : Serializable
}
