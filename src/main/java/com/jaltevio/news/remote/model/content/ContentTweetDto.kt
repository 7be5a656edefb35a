package com.jaltevio.news.remote.model.content

import com.squareup.moshi.JsonClass

/**
 * An embedded tweet; its `data` is the tweet itself.
 */
@JsonClass(generateAdapter = true)
data class ContentTweetDto(
    val data: TweetDto
) : ArticleContentDto() {

    override fun getType() = ContentTypeDto.Tweet.type

    override fun isValid(): Boolean = data.attributes != null
}
