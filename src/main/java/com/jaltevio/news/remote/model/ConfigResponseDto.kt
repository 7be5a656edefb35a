package com.jaltevio.news.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The publication config: API URLs, the icon font, the topic groups with their topics and the
 * order the topics are shown in.
 */
@JsonClass(generateAdapter = true)
data class ConfigResponseDto(
    val iconsFontFile: String?,
    val urls: Urls,
    val topicGroups: List<GroupInfo>,
    val topicsOrder: List<TopicId>
) {

    @JsonClass(generateAdapter = true)
    data class Urls(
        val articleApi: String?,
        val listApi: String?
    )

    /**
     * A topic group (e.g. "sections"); each group is also an onboarding page.
     */
    @JsonClass(generateAdapter = true)
    data class GroupInfo(
        val key: String,
        val name: String,
        val topics: List<TopicInfo>
    ) {

        @JsonClass(generateAdapter = true)
        data class TopicInfo(
            val key: String,
            val name: String,
            val url: String?,
            val type: String?,
            val count: Int,
            @Json(name = "default") val default: Boolean,
            val mandatory: Boolean,
            val enabled: Boolean,
            val deprecated: Boolean,
            val icons: Icons,
            val ads: Ads
        ) {

            @JsonClass(generateAdapter = true)
            data class Icons(val android: String?)

            @JsonClass(generateAdapter = true)
            data class Ads(
                val adId: String?,
                val videoAdId: String?
            )
        }
    }

    /**
     * One place in the topic order: a topic by its group and its key within the group.
     */
    @JsonClass(generateAdapter = true)
    data class TopicId(
        val topicGroupKey: String,
        val topicKey: String
    )
}
