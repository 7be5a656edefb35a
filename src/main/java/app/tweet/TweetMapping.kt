/*
 * Converts a remote tweet DTO, including nested quoted and retweeted tweets, users and entities,
 * into the app's Tweet model. The three internal extensions are the entry points. Each one
 * delegates to a private mapping function, and those functions use the singleton mapper objects
 * held in the private vals below. The DTO stores collections as maps, so each collection is
 * flattened through its values. A missing entity collection becomes an empty list, while other
 * missing collections stay null.
 */
package app.tweet

import app.tweet.model.GeoPoint
import app.tweet.model.Media
import app.tweet.model.Tweet
import app.tweet.model.TweetEntities
import app.tweet.model.User
import app.tweet.model.UserEntities
import app.tweet.model.VideoInfo
import com.jaltevio.news.remote.model.content.TweetDto

/**
 * Entry point for a whole tweet, including its quoted and retweeted tweets.
 */
internal fun TweetDto.toTweet(): Tweet = mapTweet(this)

internal fun TweetDto.Sizes.toMediaSizes(): Media.MediaSizes = mapSizes(this)

internal fun TweetDto.VideoInfo.toVideoInfo(): VideoInfo = mapVideoInfo(this)

/**
 * Takes a nullable DTO so it can be passed as a function reference to let. A null DTO or null
 * attributes produces a Tweet built from a default Attributes instance.
 */
private fun mapTweet(tweetDto: TweetDto?): Tweet {
    val attr = tweetDto?.attributes ?: TweetDto.Attributes()
    // The id_str field is derived from the numeric id instead of being copied, and
    // current_user_retweet, place and scopes are always null. The quoted and retweeted tweets
    // recurse through mapTweet, so nesting depth follows the DTO.
    return Tweet(
        coordinates = attr.coordinates.toGeoPoint(),
        created_at = attr.created_at,
        current_user_retweet = null,
        entities = attr.entities?.toEntities(),
        extended_entities = attr.extended_entities?.toExtendedEntities(),
        favorite_count = attr.favorite_count,
        favorited = attr.favorited,
        filter_level = attr.filter_level,
        id = attr.id,
        id_str = attr.id.toString(),
        in_reply_to_screen_name = attr.in_reply_to_screen_name,
        in_reply_to_status_id = attr.in_reply_to_status_id,
        in_reply_to_status_id_str = attr.in_reply_to_status_id_str,
        in_reply_to_user_id = attr.in_reply_to_user_id,
        in_reply_to_user_id_str = attr.in_reply_to_user_id_str,
        lang = attr.lang,
        place = null,
        possibly_sensitive = attr.possibly_sensitive,
        scopes = null,
        quoted_status_id = attr.quoted_status_id,
        quoted_status_id_str = attr.quoted_status_id_str,
        quoted_status = attr.quoted_status?.let(::mapTweet),
        retweet_count = attr.retweet_count,
        retweeted = attr.retweeted,
        retweeted_status = attr.retweet_status?.let(::mapTweet),
        source = attr.source,
        full_text = attr.full_text,
        display_text_range = attr.display_text_range?.values?.toList(),
        truncated = attr.truncated,
        user = attr.user?.toUser(),
        withheld_copyright = attr.withheld_copyright,
        withheld_in_countries = attr.withheld_in_countries,
        withheld_scope = attr.withheld_scope
    )
}

// Coordinates are keyed by index; missing values default to 0.
private fun Map<Int, Double>?.toGeoPoint() = GeoPoint(
    this?.get(0) ?: .0f.toDouble(),
    this?.get(1) ?: .0f.toDouble(),
    "Point"
)

/**
 * Each absent map becomes an empty list, so callers never see null entity lists. For example, a
 * null hashtags map yields hashtags = emptyList(). List order follows the map's iteration order.
 */
private fun TweetDto.Entities.toEntities() = TweetEntities(
    urls = urls?.values?.toList()?.map(urlMapper) ?: emptyList(),
    userMentions = user_mentions?.values?.toList()?.map(userMentionMapper) ?: emptyList(),
    medias = media?.values?.toList()?.map(mediaMapper) ?: emptyList(),
    hashtags = hashtags?.values?.toList()?.map(hashtagMapper) ?: emptyList(),
    symbols = symbols?.values?.toList()?.map(symbolMapper) ?: emptyList()
)

/**
 * The body is identical to toEntities but takes the extended-entities DTO type, so any change to
 * one should be mirrored in the other.
 */
private fun TweetDto.ExtendedEntities.toExtendedEntities(): TweetEntities = TweetEntities(
    urls = urls?.values?.toList()?.map(urlMapper) ?: emptyList(),
    userMentions = user_mentions?.values?.toList()?.map(userMentionMapper) ?: emptyList(),
    medias = media?.values?.toList()?.map(mediaMapper) ?: emptyList(),
    hashtags = hashtags?.values?.toList()?.map(hashtagMapper) ?: emptyList(),
    symbols = symbols?.values?.toList()?.map(symbolMapper) ?: emptyList()
)

/**
 * These private vals hold the singleton mapper objects so that the map calls can pass them
 * directly as functions.
 */
private val hashtagMapper = HashtagMapper
private val mediaMapper = MediaMapper
private val userMentionMapper = UserMentionMapper

/**
 * Copies the width, height and resize mode of one size variant without any conversion.
 */
private fun TweetDto.Size.toMediaSize() = Media.MediaSize(
    w = w,
    h = h,
    resize = resize
)

/**
 * All four size slots are non-null on the receiver, so each one is converted without a null check.
 */
private fun mapSizes(sizes: TweetDto.Sizes): Media.MediaSizes = Media.MediaSizes(
    thumb = sizes.thumb.toMediaSize(),
    small = sizes.small.toMediaSize(),
    medium = sizes.medium.toMediaSize(),
    large = sizes.large.toMediaSize()
)

private val symbolMapper = SymbolMapper

/**
 * A missing urls map becomes an empty list rather than null.
 */
private fun TweetDto.UserEntities.UrlEntities.toUrlEntities(): UserEntities.UrlEntities =
    UserEntities.UrlEntities(
        urls?.values?.toList()?.map(urlMapper) ?: emptyList()
    )

private val urlMapper = UrlMapper

/**
 * Fields with no DTO source are fixed here. The contributors_enabled and show_all_inline_media
 * fields are false, and derived, location, status and withheld_scope are null. The
 * withheld_in_countries list stays null when the map is absent.
 */
private fun TweetDto.User.toUser(): User = User(
    contributors_enabled = false,
    created_at = created_at,
    default_profile = default_profile,
    default_profile_image = default_profile_image,
    description = description,
    derived = null,
    entities = entities?.toUserEntities(),
    favourites_count = favourites_count,
    follow_request_sent = follow_request_sent,
    followers_count = followers_count,
    friends_count = friends_count,
    geo_enabled = geo_enabled,
    id = id,
    id_str = id_str,
    is_translator = this.is_translator,
    lang = lang,
    listed_count = listed_count,
    location = null,
    name = name,
    profile_background_color = profile_background_color,
    profile_background_image_url = profile_background_image_url,
    profile_background_image_url_https = profile_background_image_url_https,
    profile_background_tile = profile_background_tile,
    profile_banner_url = profile_banner_url,
    profile_image_url = profile_image_url,
    profile_image_url_https = profile_image_url_https,
    profile_link_color = profile_link_color,
    profile_sidebar_border_color = profile_sidebar_border_color,
    profile_sidebar_fill_color = profile_sidebar_fill_color,
    profile_text_color = profile_text_color,
    profile_use_background_image = profile_use_background_image,
    `protected` = protected,
    screen_name = screen_name,
    show_all_inline_media = false,
    status = null,
    statuses_count = statuses_count,
    time_zone = time_zone,
    url = url,
    utc_offset = utc_offset,
    verified = verified,
    withheld_in_countries = withheld_in_countries?.values?.toList(),
    withheld_scope = null
)

/**
 * Each of the two URL groups is converted only when it is present; otherwise it stays null.
 */
private fun TweetDto.UserEntities.toUserEntities() = UserEntities(
    url = url?.toUrlEntities(),
    description = description?.toUrlEntities()
)

/**
 * Both the variants and aspect_ratio maps are read without null checks, and their values become
 * lists in map iteration order.
 */
private fun mapVideoInfo(info: TweetDto.VideoInfo) = VideoInfo(
    duration_millis = info.duration_millis,
    variants = info.variants.values.toList().map(variantMapper),
    aspect_ratio = info.aspect_ratio.values.toList()
)

/**
 * Holds the singleton VariantMapper so it can be passed directly to map.
 */
private val variantMapper = VariantMapper
