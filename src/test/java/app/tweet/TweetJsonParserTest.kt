/*
 * Checks that a tweet from the article API, with every array encoded as an object keyed "0", "1"
 * and so on, is read into the tweet model. Each test wraps its attributes in a tweet envelope and
 * reads one part of the result, covering entity ranges, media sizes, video info, the id text and
 * the defaults for missing parts.
 */
package app.tweet

import app.tweet.model.Hashtag
import app.tweet.model.Media
import app.tweet.model.Symbol
import app.tweet.model.UrlEntity
import app.tweet.model.UserMention
import app.tweet.model.VideoInfo
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * A tweet of the article API (arrays sent as objects keyed "0", "1", ...) read into the tweet
 * model.
 */
class TweetJsonParserTest {

    /**
     * A plain Moshi instance with no custom adapters.
     */
    private val parser = TweetJsonParser(Moshi.Builder().build())

    /**
     * The envelope fixes the type to "tweet" and the outer id to "1"; only the attributes differ
     * between tests.
     */
    private fun tweet(attributes: String) =
        parser.getTweet("""{"type": "tweet", "id": "1", "attributes": {$attributes}}""")

    @Test
    fun entitiesBecomeListsOfHashtagsMentionsUrlsAndSymbolsWithTheirRanges() {
        val entities = tweet(
            """"id": 1234, "full_text": "#news @bristol https://t.co/x ${'$'}ABC",
               "entities": {
                 "hashtags": {"0": {"text": "news", "indices": {"0": 0, "1": 5}}},
                 "user_mentions": {"0": {"id_str": "77", "name": "Bristol", "indices": {"0": 6, "1": 14}}},
                 "urls": {"0": {"url": "https://t.co/x", "expanded_url": "https://localhost/x",
                          "display_url": "localhost/x", "indices": {"0": 15, "1": 29}}},
                 "symbols": {"0": {"text": "ABC", "indices": {"0": 30, "1": 34}}}
               }"""
        ).entities!!

        // Each {"0": start, "1": end} indices object becomes the start and end of the entity.
        assertEquals(listOf(Hashtag("news", 0, 5)), entities.hashtags)
        assertEquals(listOf(UserMention("77", 6, 14, "Bristol")), entities.userMentions)
        assertEquals(listOf(UrlEntity("https://t.co/x", "https://localhost/x", "localhost/x", 15, 29)), entities.urls)
        assertEquals(listOf(Symbol("ABC", 30, 34)), entities.symbols)
        // The JSON has no media key, and it reads as an empty list, not as null.
        assertEquals(emptyList<Media>(), entities.medias)
    }

    @Test
    fun mediaKeepsItsSizesAndVideoAndMissingIndicesReadAsZero() {
        val media = tweet(
            """"id": 5, "extended_entities": {"media": {"0": {
                 "url": "https://t.co/m", "expanded_url": null, "display_url": "pic", "id": 9, "id_str": "9",
                 "media_url": null, "media_url_https": "https://localhost/m.jpg", "type": "video",
                 "source_status_id": null, "source_status_id_str": null, "alt_text": "A clip",
                 "sizes": {"thumb": {"w": 150, "h": 150, "resize": "crop"}, "small": {"w": 680, "h": 383, "resize": "fit"},
                           "medium": {"w": 1200, "h": 675, "resize": "fit"}, "large": {"w": 1280, "h": 720, "resize": "fit"}},
                 "video_info": {"duration_millis": 30000, "aspect_ratio": {"0": 16, "1": 9},
                                "variants": {"0": {"bitrate": 832000, "content_type": "video/mp4", "url": "https://localhost/v.mp4"}}}
               }}}"""
        ).extended_entities!!.medias.single()

        // The media has no indices, so start and end both read as 0.
        assertEquals(0 to 0, media.start to media.end)
        assertEquals("https://localhost/m.jpg", media.media_url_https)
        assertEquals(Media.MediaSize(150, 150, "crop"), media.sizes.thumb)
        assertEquals(Media.MediaSize(1280, 720, "fit"), media.sizes.large)
        // VideoInfo takes the duration, the variants and the aspect ratio; {"0": 16, "1": 9}
        // becomes the list [16, 9].
        assertEquals(
            VideoInfo(30000, listOf(VideoInfo.Variant(832000, "video/mp4", "https://localhost/v.mp4")), listOf(16, 9)),
            media.video_info
        )
        assertEquals("A clip", media.alt_text)
    }

    @Test
    fun theTweetIdTextIsItsNumberAndMissingPartsStayEmpty() {
        val tweet = tweet(""""id": 1234, "id_str": "ignored", "display_text_range": {"0": 0, "1": 20}""")

        // The id text comes from the numeric id 1234; the given id_str value is not used.
        assertEquals("1234", tweet.id_str)
        assertEquals(listOf(0, 20), tweet.display_text_range)
        // Missing coordinates read as 0.0 and 0.0 rather than as a null object.
        assertEquals(0.0 to 0.0, tweet.coordinates.longitude to tweet.coordinates.latitude)
        assertNull(tweet.entities)
        assertNull(tweet.user)
    }
}
