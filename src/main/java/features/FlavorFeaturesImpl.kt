/*
 * Turns each kind of article content DTO into a ContentRecord row. Every map method starts from
 * one shared base row holding the article's ids, topic and order, then copies in the fields that
 * kind of content has. Images, videos, galleries and podcasts all get their image URL from one
 * chooser, which reads the flavour setting on every call. Image sizes and podcast duration fall
 * back to 0 when the DTO has none.
 */
package features

import app.cache.ContentRecord
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import config.FlavorConfig
import mapper.ArticleMapper
import mapper.ArticleMapper.ArticleMapperParams

/**
 * The article mapper of the flavour: with image alternates on, an image is stored with its size
 * template URL (when it has one), so the screens pick the size; otherwise with its large URL.
 * Every item is stored at the top level of its article (no parent). An Instagram post keeps its id
 * in raw_json, where its embed HTML is later stored beside it in embed_type.
 */
class FlavorFeaturesImpl(private val flavorConfig: FlavorConfig) : ArticleMapper {

    /**
     * Base row for every map method: the callers add their fields with copy, so a change here
     * reaches each kind of content. The type is the DTO's own type string.
     */
    private fun record(params: ArticleMapperParams, type: String) = ContentRecord(
        articleId = params.articleId,
        topicKey = params.topicKey,
        articleTableId = params.articleTableId,
        parentId = null,
        orderInParent = params.order,
        type = type
    )

    /**
     * Gives the template only when alternates are on and the template is non-empty. With
     * alternates on and an empty template it still gives the large URL, and a null dto gives null.
     */
    private fun imageUrl(dto: ContentImageDto?): String? {
        val template = dto?.getLeadMediaImageTemplateUrl()
        // With alternates off, the large URL wins even when a template exists.
        return if (flavorConfig.isImageAlternatesEnabled() && !template.isNullOrEmpty()) template else dto?.getLargeImageUrl()
    }

    override fun mapParagraph(params: ArticleMapperParams, dto: ContentParagraphDto) =
        record(params, dto.getType()).copy(text = dto.text)

    override fun mapImage(params: ArticleMapperParams, dto: ContentImageDto): ContentRecord {
        // Without attributes, credit, caption and title stay null and the size is 0 by 0. The alt
        // text is stored as the title.
        val attributes = dto.data?.attributes
        return record(params, dto.getType()).copy(
            imageUrl = imageUrl(dto),
            imageCredit = attributes?.credit,
            caption = attributes?.caption,
            title = attributes?.altText,
            width = attributes?.width ?: 0,
            height = attributes?.height ?: 0
        )
    }

    /**
     * The sub type is stored as embedType and the duration is widened to a Long. The still comes
     * from the lead media through the URL chooser.
     */
    override fun mapVideo(params: ArticleMapperParams, dto: ContentVideoDto) =
        record(params, dto.getType()).copy(
            title = dto.title,
            videoId = dto.videoId,
            videoUrl = dto.data.links?.url,
            duration = dto.videoDuration.toLong(),
            embedType = dto.subType,
            imageUrl = imageUrl(dto.data.attributes.leadMedia)
        )

    /**
     * The gallery's row carries its lead media's image, credit, caption and size.
     */
    override fun mapGallery(params: ArticleMapperParams, dto: ContentGalleryDto) =
        record(params, dto.getType()).copy(
            title = dto.getTitle(),
            imageUrl = imageUrl(dto.data.attributes?.leadMedia),
            imageCredit = dto.getLeadMediaCredit(),
            caption = dto.getLeadMediaCaption(),
            width = dto.getLeadMediaWidth(),
            height = dto.getLeadMediaHeight()
        )

    /**
     * The author's name goes into title and the full tweet text into text.
     */
    override fun mapTweet(params: ArticleMapperParams, dto: ContentTweetDto) =
        record(params, dto.getType()).copy(
            title = dto.data.attributes?.user?.name,
            text = dto.data.attributes?.full_text
        )

    override fun mapInstagram(params: ArticleMapperParams, dto: ContentInstagramDto) =
        record(params, dto.getType()).copy(rawJson = dto.instagramId)

    /**
     * The embed type is written to both text and embedType.
     */
    override fun mapEmbed(params: ArticleMapperParams, dto: ContentEmbedDto) =
        record(params, dto.getType()).copy(
            title = dto.data.attributes?.title,
            text = dto.data.attributes?.embedType,
            embedType = dto.data.attributes?.embedType,
            link = dto.url
        )

    override fun mapLiveEvent(params: ArticleMapperParams, dto: ContentLiveEventDto) =
        record(params, dto.getType()).copy(title = dto.data.attributes?.title, link = dto.url)

    /**
     * link holds the audio URL. A missing attributes object or duration makes the duration 0.
     */
    override fun mapPodcast(params: ArticleMapperParams, dto: ContentPodcastDto) =
        record(params, dto.getType()).copy(
            title = dto.data.attributes?.title,
            link = dto.audioUrl,
            duration = (dto.data.attributes?.duration ?: 0).toLong(),
            imageUrl = imageUrl(dto.data.attributes?.leadMedia)
        )

    override fun mapFactbox(params: ArticleMapperParams, dto: ContentFactboxDto) =
        record(params, dto.getType()).copy(title = dto.data.attributes?.title, text = dto.text)
}
