/*
 * Declares one mapping for each kind of content item an article can hold, from its API DTO to a
 * ContentRecord for the content table. The caller picks the method by the item's kind and passes
 * an ArticleMapperParams that says where the record belongs.
 */
package mapper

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

/**
 * Turns an article's content items into the rows of content_type.
 */
interface ArticleMapper {

    /**
     * Where the item goes: its article (API id and row id) under the topic, at order in the
     * article (-1 for lead media).
     */
    data class ArticleMapperParams(
        val topicKey: String,
        val articleId: String,
        val articleTableId: String,
        val order: Int
    )

    fun mapParagraph(params: ArticleMapperParams, dto: ContentParagraphDto): ContentRecord

    /**
     * Images and videos may be the article's lead media; for those, params.order is -1 instead of
     * the item's place in the body.
     */
    fun mapImage(params: ArticleMapperParams, dto: ContentImageDto): ContentRecord

    fun mapVideo(params: ArticleMapperParams, dto: ContentVideoDto): ContentRecord

    /**
     * Each method returns one record, so a gallery with many photos still maps to a single record
     * here.
     */
    fun mapGallery(params: ArticleMapperParams, dto: ContentGalleryDto): ContentRecord

    fun mapTweet(params: ArticleMapperParams, dto: ContentTweetDto): ContentRecord

    fun mapInstagram(params: ArticleMapperParams, dto: ContentInstagramDto): ContentRecord

    fun mapEmbed(params: ArticleMapperParams, dto: ContentEmbedDto): ContentRecord

    fun mapLiveEvent(params: ArticleMapperParams, dto: ContentLiveEventDto): ContentRecord

    fun mapPodcast(params: ArticleMapperParams, dto: ContentPodcastDto): ContentRecord

    fun mapFactbox(params: ArticleMapperParams, dto: ContentFactboxDto): ContentRecord
}
