package com.jaltevio.news.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A topic's article list: the articles in the order the topic shows them.
 */
@JsonClass(generateAdapter = true)
data class TopicResponseDto(
    @Json(name = "included") internal val included: List<ArticleResponseDto>?
) {
    /**
     * The articles, or an empty list when the response has none.
     */
    val includedSafe: List<ArticleResponseDto>
        get() = included ?: emptyList()
}
