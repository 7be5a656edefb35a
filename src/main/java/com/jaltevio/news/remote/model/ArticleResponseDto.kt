package com.jaltevio.news.remote.model

import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One article of the article API: its metadata and its content items in reading order.
 */
@JsonClass(generateAdapter = true)
data class ArticleResponseDto(
    val data: ArticleMetadataDto,
    val included: List<ArticleContentDto> = emptyList()
) : Serializable {

    companion object {
        /**
         * Stands for an item of a topic's list that is not an article; topic sync skips it.
         */
        @JvmField
        val IGNORED = ArticleResponseDto(ArticleMetadataDto(0, "ignored", ArticleMetadataDto.Attributes()))
    }
}
