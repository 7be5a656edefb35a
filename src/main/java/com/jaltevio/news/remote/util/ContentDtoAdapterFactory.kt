/*
 * Lets Moshi parse polymorphic content items. The factory serves the two base types, and its
 * adapter reads each item into a plain JSON tree, checks data.type, and then re-reads the tree
 * with the adapter registered for that type. Writing picks the adapter by the value's getType().
 * LEAD_MEDIA holds the four kinds that may lead an article and ALL adds the rest, so both base
 * types use one mechanism with different allowed kinds.
 */
package com.jaltevio.news.remote.util

import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentIgnoredDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentTypeDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import com.jaltevio.news.remote.model.content.LeadMediaContentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Parses the content items of the article API (an article's `included` list and its lead media):
 * each item is read with the DTO class of its `data.type`. A type the app does not know, or a
 * lead media of a kind that cannot lead, fails with JsonDataException.
 */
class ContentDtoAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Annotated requests are left to other factories, so a qualifier on a field of either base
        // type bypasses this dispatch.
        if (annotations.isNotEmpty()) return null
        return when (type) {
            // Only the two base classes match exactly. A request for a concrete class such as
            // ContentImageDto returns null and gets its own generated adapter, which keeps the
            // child lookups in adapters from coming back here.
            ArticleContentDto::class.java -> ContentDtoAdapter(moshi, ALL)
            LeadMediaContentDto::class.java -> ContentDtoAdapter(moshi, LEAD_MEDIA)
            else -> null
        }
    }

    private class ContentDtoAdapter(
        moshi: Moshi,
        kinds: Map<String, Class<out ArticleContentDto>>
    ) : JsonAdapter<ArticleContentDto>() {

        /**
         * Built once per adapter, with one child adapter for each allowed type string.
         */
        private val adapters: Map<String, JsonAdapter<out ArticleContentDto>> =
            kinds.mapValues { moshi.adapter(it.value) }

        override fun fromJson(reader: JsonReader): ArticleContentDto? {
            val path = reader.path
            // Reading into a tree first lets the type be seen before the concrete class is chosen;
            // a JSON null yields null.
            val value = reader.readJsonValue() ?: return null
            // type is null when the item is not an object, has no data object, or has a type that
            // is not a string, and the lookup then fails. For example, a video under a
            // LeadMediaContentDto field parses, but a paragraph there throws.
            val type = ((value as? Map<*, *>)?.get("data") as? Map<*, *>)?.get("type") as? String
            val adapter = adapters[type] ?: throw JsonDataException("Unexpected content type '$type' at $path")
            return adapter.fromJsonValue(value)
        }

        @Suppress("UNCHECKED_CAST")
        override fun toJson(writer: JsonWriter, value: ArticleContentDto?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            // A subclass whose getType() is not in the map throws instead of being written.
            val adapter = adapters[value.getType()] as JsonAdapter<ArticleContentDto>?
                ?: throw JsonDataException("Unexpected content type '${value.getType()}'")
            adapter.toJson(writer, value)
        }
    }

    companion object {
        private val LEAD_MEDIA: Map<String, Class<out ArticleContentDto>> = mapOf(
            ContentTypeDto.Image.type to ContentImageDto::class.java,
            ContentTypeDto.Video.type to ContentVideoDto::class.java,
            ContentTypeDto.Gallery.type to ContentGalleryDto::class.java,
            ContentTypeDto.Podcast.type to ContentPodcastDto::class.java
        )

        /**
         * The plus keeps the lead media kinds, so an ArticleContentDto field accepts all eleven
         * type strings of ContentTypeDto.
         */
        private val ALL: Map<String, Class<out ArticleContentDto>> = LEAD_MEDIA + mapOf(
            ContentTypeDto.Paragraph.type to ContentParagraphDto::class.java,
            ContentTypeDto.Instagram.type to ContentInstagramDto::class.java,
            ContentTypeDto.Tweet.type to ContentTweetDto::class.java,
            ContentTypeDto.Embed.type to ContentEmbedDto::class.java,
            ContentTypeDto.Factbox.type to ContentFactboxDto::class.java,
            ContentTypeDto.LiveEvent.type to ContentLiveEventDto::class.java,
            ContentTypeDto.Ignored.type to ContentIgnoredDto::class.java
        )
    }
}
