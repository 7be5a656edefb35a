package com.jaltevio.domain.model

import android.net.Uri
import android.os.Parcelable
import commentsrepository.SiteInfoStore
import kotlinx.parcelize.Parcelize
import content.ContentKey

/**
 * An article as the screens show it: a teaser in a list or the head of the article page.
 * publishedDate is in epoch milliseconds; mediaType is the lead media kind ("image", "video",
 * "gallery") or null; flag is the label stored with the article, shown upper-cased. id is the
 * article's id in the API, topicKey the topic it is stored under, contentId its row in the article
 * table and url its web address.
 */
@Parcelize
class ArticleUi(
    val id: String,
    val topicKey: String,
    val contentId: String,
    val url: String?,
    val headline: String,
    val leadText: String?,
    val articleStyle: String?,
    val teaserStyle: String?,
    val megaphone: String?,
    val flag: String?,
    val mediaType: String?,
    val imageUrlFormat: String?,
    val fallbackImageUrl: String,
    val publishedDate: Long,
    val tags: List<Tag>,
    val authors: List<Author>,
    val isLive: Boolean,
    val isOpinion: Boolean,
    val isCommentable: Boolean,
    var commentCount: Int,
    var isBookmarked: Boolean,
    val isRead: Boolean,
    val isSelectedToRemove: Boolean,
    val colorway: String? = null,
    /** The lead media's caption, set once the article's contents are loaded. */
    var caption: String? = null,
    /** The topic key the article is filed under, as analytics name it. */
    val category: String = "",
    /** The publication date as the API wrote it. */
    val publicationDate: String = "",
    /** The section's display name (home section text). */
    val sectionName: String? = null,
    /** A format for the subtitle over the blurred cover ("%s" takes the image ratio key). */
    val titleFormat: String? = null,
    /** The title of the topic the article is shown under. */
    val topicTitle: String? = null,
    val isPremium: Boolean = false
) : Parcelable {

    /**
     * The comments container the article's comments are kept under ("<siteId>-prod-<id>"), or null
     * for an article of a site the comments service does not know.
     */
    val categoryId: String?
        get() = SiteInfoStore.sitesByHost[url?.let { Uri.parse(it).host }]?.let { "${it.siteId}-prod-$id" }

    /**
     * The lead text under the name the author prompt uses.
     */
    val summary: String?
        get() = leadText

    /**
     * The article's id in the API, under the name the stores and caches use.
     */
    val articleId: String
        get() = id

    /**
     * The headline under the name the video screens and the lead media use.
     */
    val title: String
        get() = headline

    /**
     * The label shown on the lead media: the stored flag, or "" when the article has none.
     */
    val label: String
        get() = flag ?: ""

    /**
     * The lead text under the name the lead media uses.
     */
    val standfirst: String?
        get() = leadText

    /**
     * True when the article carries its section's colour (colorway).
     */
    val hasColorway: Boolean
        get() = !colorway.isNullOrEmpty()

    /**
     * The article's style under the name the bookmark tracking gives it.
     */
    val pageType: String
        get() = articleStyle ?: ""

    /**
     * The section Taboola's recommendations are asked for: the topic the article is stored under.
     */
    fun taboolaSection(): String? = topicKey

    companion object {
        /** An article with no id and no content, for a place that holds no article. */
        val EMPTY = ArticleUi(
            "", "", "", null, "", null, null, null, null, null, null, null, "", 0L, emptyList(), emptyList(),
            false, false, false, 0, false, false, false
        )
    }
    /**
     * The key its contents are stored under when read from the given topic.
     */
    fun contentKey(topicKey: String): ContentKey = ContentKey(topicKey, id)

    /**
     * The article's id under the name the video screens send it (article_short_id).
     */
    val shortId: String
        get() = id

    /**
     * True when the article's lead media is a podcast episode: its contents hold episodes the
     * podcast player can list.
     */
    fun hasChildren(): Boolean = mediaType == "podcast"
}
