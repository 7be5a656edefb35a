/*
 * Mirrors a tweet in Moshi classes whose property names keep the Twitter field names with their
 * underscores, so each matches its JSON key; only retweet_status is renamed, and it reads the key
 * retweeted_status. Each JSON array arrives as an object keyed by position and is read into a
 * Map<Int, ...>, so looking up an absent position gives null instead of failing. Quoted and
 * retweeted tweets nest as further TweetDto values, and the whole tree is Serializable so it can
 * be stored with the article.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A tweet as the article API sends it: the Twitter fields under `attributes`, with each JSON
 * array sent as an object keyed by position ("0", "1", ...), read here as a map.
 */
@JsonClass(generateAdapter = true)
data class TweetDto(
    val type: String?,
    val id: String?,
    val attributes: Attributes?
) : Serializable {

    /**
     * Most fields are nullable with a null default, so an omitted key reads as null; only id
     * defaults to 0 when missing. ContentTweetDto counts a tweet as valid only when this object is
     * present.
     */
    @JsonClass(generateAdapter = true)
    data class Attributes(
        val coordinates: Map<Int, Double>? = null,
        val created_at: String? = null,
        val entities: Entities? = null,
        val extended_entities: ExtendedEntities? = null,
        val favorite_count: Int? = null,
        val favorited: Boolean? = null,
        val filter_level: String? = null,
        val id: Long = 0,
        val in_reply_to_screen_name: String? = null,
        val in_reply_to_status_id: Long? = null,
        val in_reply_to_status_id_str: String? = null,
        val in_reply_to_user_id: Long? = null,
        val in_reply_to_user_id_str: String? = null,
        val lang: String? = null,
        val possibly_sensitive: Boolean? = null,
        val quoted_status_id: Long? = null,
        val quoted_status_id_str: String? = null,
        val quoted_status: TweetDto? = null,
        val retweet_count: Int? = null,
        val retweeted: Boolean? = null,
        @Json(name = "retweeted_status") val retweet_status: TweetDto? = null,
        val source: String? = null,
        val full_text: String? = null,
        val display_text_range: Map<Int, Int>? = null,
        val truncated: Boolean? = null,
        val user: User? = null,
        val withheld_copyright: Boolean? = null,
        val withheld_in_countries: Map<Int, String>? = null,
        val withheld_scope: String? = null
    ) : Serializable

    /**
     * Entities and ExtendedEntities have the same five lists, each a position-keyed map that is
     * null when its key is absent.
     */
    @JsonClass(generateAdapter = true)
    data class Entities(
        val urls: Map<Int, UrlEntity>?,
        val user_mentions: Map<Int, UserMentionsEntity>?,
        val media: Map<Int, MediaEntity>?,
        val hashtags: Map<Int, HashtagEntity>?,
        val symbols: Map<Int, Symbol>?
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class ExtendedEntities(
        val urls: Map<Int, UrlEntity>?,
        val user_mentions: Map<Int, UserMentionsEntity>?,
        val media: Map<Int, MediaEntity>?,
        val hashtags: Map<Int, HashtagEntity>?,
        val symbols: Map<Int, Symbol>?
    ) : Serializable

    /**
     * indices holds the start (key 0) and end (key 1) of the text it covers; a missing one reads
     * as null.
     */
    @JsonClass(generateAdapter = true)
    data class HashtagEntity(
        val text: String?,
        val indices: Map<Int, Int?> = emptyMap()
    ) : Serializable

    /**
     * Symbol, UserMentionsEntity and UrlEntity keep indices the same way as HashtagEntity, and an
     * absent indices object reads as an empty map.
     */
    @JsonClass(generateAdapter = true)
    data class Symbol(
        val text: String?,
        val indices: Map<Int, Int?> = emptyMap()
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class UserMentionsEntity(
        val id_str: String?,
        val name: String?,
        val indices: Map<Int, Int?> = emptyMap()
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class UrlEntity(
        val url: String?,
        val expanded_url: String?,
        val display_url: String?,
        val indices: Map<Int, Int?> = emptyMap()
    ) : Serializable {
        /**
         * start and end read positions 0 and 1 of indices; with an empty map both are null, so
         * callers must check them before slicing the text.
         */
        val start: Int? get() = indices[0]
        val end: Int? get() = indices[1]
    }

    /**
     * sizes has no default and is not nullable, so a media entity without a sizes object fails to
     * parse.
     */
    @JsonClass(generateAdapter = true)
    data class MediaEntity(
        val url: String?,
        val expanded_url: String?,
        val display_url: String?,
        val indices: Map<Int, Int?> = emptyMap(),
        val id: Long?,
        val id_str: String?,
        val media_url: String?,
        val media_url_https: String?,
        val sizes: Sizes,
        val source_status_id: Long?,
        val source_status_id_str: String?,
        val type: String?,
        val video_info: VideoInfo?,
        val alt_text: String?
    ) : Serializable

    /**
     * All four sizes are required; a missing one makes parsing fail.
     */
    @JsonClass(generateAdapter = true)
    data class Sizes(
        val thumb: Size,
        val small: Size,
        val medium: Size,
        val large: Size
    ) : Serializable

    /**
     * w and h are required; resize may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Size(
        val w: Int,
        val h: Int,
        val resize: String?
    ) : Serializable

    /**
     * variants and aspect_ratio are required, non-null maps; aspect_ratio holds the width part at
     * key 0 and the height part at key 1, for example {0: 16, 1: 9}.
     */
    @JsonClass(generateAdapter = true)
    data class VideoInfo(
        val duration_millis: Long?,
        val variants: Map<Int, Variant>,
        val aspect_ratio: Map<Int, Int>
    ) : Serializable {

        /**
         * Each variant is one encoding of the video; bitrate, content_type and url may each be
         * absent.
         */
        @JsonClass(generateAdapter = true)
        data class Variant(
            val bitrate: Long?,
            val content_type: String?,
            val url: String?
        ) : Serializable
    }

    /**
     * Every user field is nullable but none has a default, and Moshi's generated adapter still
     * reads a missing nullable key as null.
     */
    @JsonClass(generateAdapter = true)
    data class User(
        val created_at: String?,
        val default_profile: Boolean?,
        val default_profile_image: Boolean?,
        val description: String?,
        val entities: UserEntities?,
        val favourites_count: Int?,
        val follow_request_sent: Boolean?,
        val followers_count: Int?,
        val friends_count: Int?,
        val geo_enabled: Boolean?,
        val id: Long?,
        val id_str: String?,
        val is_translator: Boolean?,
        val lang: String?,
        val listed_count: Int?,
        val name: String?,
        val profile_background_color: String?,
        val profile_background_image_url: String?,
        val profile_background_image_url_https: String?,
        val profile_background_tile: Boolean?,
        val profile_banner_url: String?,
        val profile_image_url: String?,
        val profile_image_url_https: String?,
        val profile_link_color: String?,
        val profile_sidebar_border_color: String?,
        val profile_sidebar_fill_color: String?,
        val profile_text_color: String?,
        val profile_use_background_image: Boolean?,
        val protected: Boolean?,
        val screen_name: String?,
        val statuses_count: Int?,
        val time_zone: String?,
        val url: String?,
        val utc_offset: Int?,
        val verified: Boolean?,
        val withheld_in_countries: Map<Int, String>?
    ) : Serializable

    /**
     * url and description each hold their own position-keyed list of URL entities.
     */
    @JsonClass(generateAdapter = true)
    data class UserEntities(
        val url: UrlEntities?,
        val description: UrlEntities?
    ) : Serializable {

        @JsonClass(generateAdapter = true)
        data class UrlEntities(
            val urls: Map<Int, UrlEntity>?
        ) : Serializable
    }
}
