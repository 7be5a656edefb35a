/*
 * Parses one sample of each content kind from the article API and checks the fields and the
 * derived getters of its DTO. The image sample is reused as the lead media of the video, gallery
 * and podcast samples, so their image URLs come back as that image's links. Validity is checked in
 * both directions where a kind has a required field: an empty paragraph text, an empty video id or
 * a gallery without attributes each makes the DTO invalid. Positional data, such as tweet ranges
 * and hashtags, arrives as objects keyed by index and is checked by position.
 */
package com.jaltevio.news.remote.model.content

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each kind of the article API's content JSON, parsed by a Moshi built as the app builds it
 * (no adapters registered: the DTOs' generated adapters are found by Moshi itself).
 */
@RunWith(RobolectricTestRunner::class)
class ContentDtoParsingTest {

    private val moshi = Moshi.Builder().build()

    /**
     * The reified type picks the adapter, and the double bang fails the test if the JSON parses to
     * null.
     */
    private inline fun <reified T> parse(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!

    /**
     * The large, thumbnail and template URLs differ so that each getter can be told apart; the
     * template keeps its format placeholder as text.
     */
    private val imageJson = """{"data":{"type":"image","id":7,
        "attributes":{"caption":"A bridge","credit":"Photo: BP","altText":"bridge","width":1200,"height":675},
        "links":{"url":"https://img/large.jpg","thumbnailUrl":"https://img/thumb.jpg","templateUrl":"https://img/s%d.jpg"}}}"""

    @Test
    fun paragraph() {
        val dto = parse<ContentParagraphDto>("""{"data":{"type":"paragraph","id":1,"attributes":{"text":"<p>Hello</p>"}}}""")
        assertEquals("paragraph", dto.getType())
        assertEquals("<p>Hello</p>", dto.text)
        assertTrue(dto.isValid())
        assertFalse(parse<ContentParagraphDto>("""{"data":{"type":"paragraph","id":2,"attributes":{"text":""}}}""").isValid())
    }

    @Test
    fun image() {
        val dto = parse<ContentImageDto>(imageJson)
        assertEquals("image", dto.getType())
        assertEquals(7L, dto.data?.id)
        assertEquals("Photo: BP", dto.data?.attributes?.credit)
        assertEquals(675, dto.data?.attributes?.height)
        assertEquals("https://img/large.jpg", dto.getLargeImageUrl())
        assertEquals("https://img/thumb.jpg", dto.getSmallImageUrl())
        assertEquals("https://img/s%d.jpg", dto.getLeadMediaImageTemplateUrl())
        assertTrue(dto.isValid())
    }

    @Test
    fun video_withImageLeadMedia_andDefaultDuration() {
        val dto = parse<ContentVideoDto>("""{"data":{"type":"video","id":3,
            "attributes":{"subType":"jw","videoId":"abc123","brandSafety":"safe","title":"Match","leadMedia":$imageJson},
            "links":{"screenshotUrl":"https://img/shot.jpg","url":"https://video/abc123"}}}""")
        assertEquals("video", dto.getType())
        assertEquals("abc123", dto.videoId)
        assertEquals("jw", dto.subType)
        // The sample has no duration, so the video falls back to 0.
        assertEquals(0, dto.videoDuration)
        assertEquals("https://img/large.jpg", dto.getLargeImageUrl())
        assertEquals("https://img/thumb.jpg", dto.getSmallImageUrl())
        assertEquals("https://img/s%d.jpg", dto.getLeadMediaImageTemplateUrl())
        assertEquals("https://video/abc123", dto.data.links?.url)
        assertTrue(dto.isValid())
        // This video has neither an id nor a video id, and its empty video id makes it invalid.
        assertFalse(parse<ContentVideoDto>("""{"data":{"type":"video","attributes":{"videoId":""}}}""").isValid())
    }

    @Test
    fun gallery_withCoverAndIncludedImages() {
        val dto = parse<ContentGalleryDto>("""{"data":{"type":"gallery","id":44,
            "attributes":{"title":"In pictures","leadMedia":$imageJson}},
            "included":[$imageJson,$imageJson]}""")
        assertEquals("gallery", dto.getType())
        // The id is numeric in the JSON but comes back from getId as text.
        assertEquals("44", dto.getId())
        assertEquals("In pictures", dto.getTitle())
        assertEquals("https://img/large.jpg", dto.getLeadMediaUrl())
        assertEquals("https://img/thumb.jpg", dto.getLeadMediaThumbnailUrl())
        assertEquals(1200, dto.getLeadMediaWidth())
        assertEquals(675, dto.getLeadMediaHeight())
        assertEquals("Photo: BP", dto.getLeadMediaCredit())
        assertEquals("A bridge", dto.getLeadMediaCaption())
        // Included images are kept as a list, one entry per JSON element, even when two entries
        // are the same.
        assertEquals(2, dto.included.size)
        assertTrue(dto.isValid())
        assertFalse(parse<ContentGalleryDto>("""{"data":{"type":"gallery","id":45}}""").isValid())
    }

    @Test
    fun instagram() {
        val dto = parse<ContentInstagramDto>("""{"data":{"type":"instagram","id":5,"attributes":{"instagramId":"Bx1yZ"}}}""")
        assertEquals("instagram", dto.getType())
        assertEquals("Bx1yZ", dto.instagramId)
    }

    @Test
    fun tweet_withPositionKeyedArrays() {
        val dto = parse<ContentTweetDto>("""{"data":{"type":"tweet","id":"9","attributes":{
            "id":1234567890123,"full_text":"Kick-off #BCFC","lang":"en",
            "display_text_range":{"0":0,"1":14},
            "entities":{"hashtags":{"0":{"text":"BCFC","indices":{"0":9,"1":14}}}},
            "user":{"name":"Bristol Post","screen_name":"BristolPost","verified":true}}}}""")
        assertEquals("tweet", dto.getType())
        val attributes = dto.data.attributes!!
        assertEquals(1234567890123L, attributes.id)
        assertEquals("Kick-off #BCFC", attributes.full_text)
        // The range object's values come back in key order, giving the start 0 and the end 14.
        assertEquals(listOf(0, 14), attributes.display_text_range?.values?.toList())
        val hashtag = attributes.entities?.hashtags?.get(0)!!
        assertEquals("BCFC", hashtag.text)
        // The hashtag's indices, also keyed by position, are read by index.
        assertEquals(9, hashtag.indices[0])
        assertEquals("BristolPost", attributes.user?.screen_name)
        assertTrue(dto.isValid())
    }

    @Test
    fun embed() {
        val dto = parse<ContentEmbedDto>("""{"data":{"type":"embed","id":6,
            "attributes":{"embedType":"poll","title":"Have your say"},"links":{"url":"https://polls/1"}}}""")
        assertEquals("embed", dto.getType())
        assertEquals("poll", dto.data.attributes?.embedType)
        assertEquals("https://polls/1", dto.url)
        assertTrue(dto.isValid())
    }

    @Test
    fun factbox() {
        val dto = parse<ContentFactboxDto>("""{"data":{"type":"factbox","id":8,"attributes":{"title":"Key facts","text":"<ul><li>One</li></ul>"}}}""")
        assertEquals("factbox", dto.getType())
        assertEquals("Key facts", dto.data.attributes?.title)
        assertEquals("<ul><li>One</li></ul>", dto.text)
        assertTrue(dto.isValid())
    }

    @Test
    fun liveEvent() {
        val dto = parse<ContentLiveEventDto>("""{"data":{"type":"live-event","id":10,"attributes":{"title":"Live"},"links":{"url":"https://live/10"}}}""")
        assertEquals("live-event", dto.getType())
        assertEquals("https://live/10", dto.url)
        assertTrue(dto.isValid())
    }

    @Test
    fun podcast_withArtwork() {
        val dto = parse<ContentPodcastDto>("""{"data":{"type":"podcast","id":11,
            "attributes":{"title":"Episode 1","duration":1800,"leadMedia":$imageJson},"links":{"url":"https://audio/1.mp3"}}}""")
        assertEquals("podcast", dto.getType())
        assertEquals("https://audio/1.mp3", dto.audioUrl)
        assertEquals(1800, dto.data.attributes?.duration)
        assertEquals("https://img/large.jpg", dto.getLargeImageUrl())
        assertTrue(dto.isValid())
    }

    @Test
    fun ignored_keepsItsKind() {
        val dto = parse<ContentIgnoredDto>("""{"data":{"type":"ignored","id":12,"kind":"html-block"}}""")
        assertEquals("ignored", dto.getType())
        assertEquals("html-block", dto.data.kind)
        // Without a kind the field stays null instead of failing the parse.
        assertNull(parse<ContentIgnoredDto>("""{"data":{"type":"ignored"}}""").data.kind)
    }
}
