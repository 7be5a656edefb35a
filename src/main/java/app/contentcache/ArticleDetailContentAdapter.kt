package app.contentcache

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.article.ArticleAdsPresenter
import app.article.TeadsController
import app.article.detail.ArticleEvent
import app.di.article.ArticleDependencies
import app.tweet.TwitterInteractor
import article.moretags.MoreTagsView
import article.taboola.TaboolaView
import article.view.ArticleView
import article.viewholder.ArticleActionHolder
import article.viewholder.ArticleSocialHolder
import article.viewholder.ArticleToolbarHolder
import article.viewholder.ArticleViewHolder
import article.viewholder.ContentContainerHolder
import article.viewholder.EmbeddedHolder
import article.viewholder.ImageCreditHolder
import article.viewholder.LeadMediaHolder
import article.viewholder.MoreTagsHolder
import article.viewholder.ParagraphHolder
import article.viewholder.PresenterHolder
import article.viewholder.ShareHolder
import article.viewholder.SpacerHolder
import article.viewholder.WebViewHolder
import app.ads.AdView
import com.jaltevio.R
import com.jaltevio.article.databinding.ArticleDetailBinding
import com.jaltevio.article.fragment.leadmedia.LeadMediaFragment
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLRecommendationItem
import config.FlavorConfig
import injection.ComponentProvider
import model.ContentType
import io.reactivex.subjects.PublishSubject

/**
 * The rows of an article page, built from its stored contents: the lead media with its caption (and
 * its credit, when it has one), one row per body item the page can show, the tags, the share row,
 * the comments line and a closing gap.
 * Adverts join at their slots once the ads presenter has put their view in the content cache; when
 * the article has no usable contents the page is one web view row under the lead media.
 */
class ArticleDetailContentAdapter(
    private val context: Context,
    private val flavorConfig: FlavorConfig,
    private val articleUi: ArticleUi,
    private val teadsController: TeadsController,
    private val eventSubject: PublishSubject<ArticleEvent>,
    private val contentCache: ContentCache,
    private val twitterInteractor: TwitterInteractor,
) : RecyclerView.Adapter<ArticleViewHolder>() {

    private class Row(val viewType: Int, val content: Content)

    private val dependencies: ArticleDependencies by lazy {
        ComponentProvider.get(context, ArticleDependencies::class.java)
    }

    /**
     * The advert slots' keys in the content cache, one per slot.
     */
    private val advertSlots = List(3) { slot -> syntheticContent(TYPE_ADVERT, slot) }

    private val adCacheId = ArticleAdsPresenter.Companion.AdCacheFactory().getCacheId()

    private var webViewEnabled = false

    private var recommendations: List<TBLRecommendationItem> = emptyList()

    var contents: List<Content> = emptyList()
        set(value) {
            field = value.sortedBy { it.orderInParent }
            webViewEnabled = false
            articleUi.caption = field.firstOrNull { it.orderInParent < 0 }?.caption
        }

    /**
     * The content the lead media shows: the article's first item, or null before any loaded.
     */
    val currentContent: Content?
        get() = contents.firstOrNull()

    val isLoaded: Boolean
        get() = webViewEnabled || contents.isNotEmpty()

    fun enableWebView() {
        webViewEnabled = true
    }

    /**
     * The Taboola stand-in's items carry nothing to draw, so they are kept without a row.
     */
    fun addRecommendations(items: List<TBLRecommendationItem>) {
        recommendations = recommendations + items
    }

    fun clear() {
        contents = emptyList()
        recommendations = emptyList()
    }

    fun getFirstAdvertContent(): Content? = advertSlots[0]
    fun getSecondAdvertContent(): Content? = advertSlots[1]
    fun getThirdAdvertContent(): Content? = advertSlots[2]

    fun getFirstAdvertIndex(): Int = slotIndex(0)
    fun getSecondAdvertIndex(): Int = slotIndex(1)
    fun getThirdAdvertIndex(): Int = slotIndex(2)

    override fun getItemCount(): Int = rows().size

    override fun getItemViewType(position: Int): Int = rows()[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val context = parent.context
        return when (viewType) {
            VIEW_TYPE_LEAD_MEDIA -> LeadMediaHolder(LeadMediaFragment(context), dependencies)
            VIEW_TYPE_PARAGRAPH -> ParagraphHolder(ParagraphContentTypeView(context), dependencies)
            VIEW_TYPE_IMAGE -> ArticleActionHolder(ArticleView(context), dependencies)
            VIEW_TYPE_VIDEO -> ArticleToolbarHolder(ArticleView(context), dependencies)
            VIEW_TYPE_SOCIAL -> ArticleSocialHolder(ArticleView(context), dependencies)
            VIEW_TYPE_CONTAINER -> ContentContainerHolder(FrameLayout(context), dependencies)
            VIEW_TYPE_EMBED -> EmbeddedHolder(LayoutInflater.from(context).inflate(R.layout.article_embedded_item, parent, false), dependencies)
            VIEW_TYPE_WEB_VIEW -> WebViewHolder(ArticleDetailBinding.inflate(LayoutInflater.from(context), parent, false))
            VIEW_TYPE_MORE_TAGS -> MoreTagsHolder(MoreTagsView(context))
            VIEW_TYPE_SHARE -> ShareHolder(ArticleView(context), dependencies)
            VIEW_TYPE_COMMENTS -> PresenterHolder(TaboolaView(context), dependencies)
            VIEW_TYPE_ADVERT -> AdvertHolder(FrameLayout(context), contentCache, adCacheId)
            VIEW_TYPE_IMAGE_CREDIT -> ImageCreditHolder.create(context)
            else -> SpacerHolder.create(context)
        }.apply {
            // A row made in code gets the list's width, as one inflated with match_parent has.
            if (itemView.layoutParams == null) itemView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.setEvents(eventSubject)
        holder.setContentCache(contentCache)
        holder.bind(articleUi, rows()[position].content)
    }

    /**
     * The position the slot's advert takes, or -1 when the page has no place for it: adverts
     * need contents, Teads' limit not reached, and enough paragraphs before the slot.
     */
    private fun slotIndex(slot: Int): Int {
        val rows = rows()
        return rows.indexOfFirst { it.content === advertSlots[slot] }.takeIf { it >= 0 }
            ?: slotPosition(rows, slot)
    }

    private fun slotPosition(rows: List<Row>, slot: Int): Int {
        if (webViewEnabled || contents.isEmpty() || !teadsController.canShowAds(articleUi)) return -1
        return when (slot) {
            THIRD_SLOT -> rows.indexOfFirst { it.viewType == VIEW_TYPE_MORE_TAGS || it.viewType == VIEW_TYPE_SHARE }
            else -> {
                val paragraphsBefore = SLOT_PARAGRAPHS[slot]
                var seen = 0
                rows.forEachIndexed { index, row ->
                    if (row.viewType == VIEW_TYPE_PARAGRAPH && ++seen == paragraphsBefore) return index + 1
                }
                -1
            }
        }
    }

    private fun rows(): List<Row> {
        val lead = Row(VIEW_TYPE_LEAD_MEDIA, currentContent ?: syntheticContent(TYPE_LEAD, 0))
        if (webViewEnabled) {
            return listOf(lead, Row(VIEW_TYPE_WEB_VIEW, syntheticContent(TYPE_WEB_VIEW, 0)))
        }
        if (contents.isEmpty()) return emptyList()

        val rows = mutableListOf(lead)
        if (!lead.content.imageCredit.isNullOrEmpty()) rows.add(Row(VIEW_TYPE_IMAGE_CREDIT, lead.content))
        contents.forEach { content ->
            val viewType = viewTypeOf(content.type, content.subType)
            // The lead media (stored before the body, at order -1) shows in the lead row alone.
            if (viewType != VIEW_TYPE_UNKNOWN && content.orderInParent >= 0) rows.add(Row(viewType, content))
        }
        if (articleUi.tags.isNotEmpty()) rows.add(Row(VIEW_TYPE_MORE_TAGS, syntheticContent(TYPE_MORE_TAGS, 0)))
        rows.add(Row(VIEW_TYPE_SHARE, syntheticContent(TYPE_SHARE, 0)))
        if (articleUi.isCommentable && flavorConfig.isCommentingEnabled()) {
            rows.add(Row(VIEW_TYPE_COMMENTS, syntheticContent(TYPE_COMMENTS, 0)))
        }
        rows.add(Row(VIEW_TYPE_SPACER, syntheticContent(TYPE_SPACER, 0)))

        advertSlots.forEachIndexed { slot, slotContent ->
            if (contentCache.get<AdView>(adCacheId, slotContent) != null) {
                val position = slotPosition(rows, slot)
                if (position >= 0) rows.add(position, Row(VIEW_TYPE_ADVERT, slotContent))
            }
        }
        return rows
    }

    /**
     * Shows the advert view the ads presenter cached under the row's slot.
     */
    private class AdvertHolder(
        private val container: FrameLayout,
        private val cache: ContentCache,
        private val adCacheId: Int
    ) : ArticleViewHolder(container) {

        override fun bind(articleUi: ArticleUi, content: Content) {
            val ad: AdView = cache.get(adCacheId, content) ?: return
            val adView = ad.view ?: return
            if (adView.parent === container) return
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.removeAllViews()
            container.addView(adView)
        }
    }

    companion object {
        const val VIEW_TYPE_UNKNOWN = -1
        const val VIEW_TYPE_LEAD_MEDIA = 0
        const val VIEW_TYPE_PARAGRAPH = 1
        const val VIEW_TYPE_IMAGE = 2
        const val VIEW_TYPE_VIDEO = 3
        const val VIEW_TYPE_SOCIAL = 4
        const val VIEW_TYPE_CONTAINER = 5
        const val VIEW_TYPE_EMBED = 6
        const val VIEW_TYPE_WEB_VIEW = 7
        const val VIEW_TYPE_MORE_TAGS = 8
        const val VIEW_TYPE_SHARE = 9
        const val VIEW_TYPE_COMMENTS = 10
        const val VIEW_TYPE_ADVERT = 11
        const val VIEW_TYPE_SPACER = 12
        const val VIEW_TYPE_IMAGE_CREDIT = 13

        private const val TYPE_LEAD = "lead-media"
        private const val TYPE_WEB_VIEW = "web-view"
        private const val TYPE_MORE_TAGS = "more-tags"
        private const val TYPE_SHARE = "share"
        private const val TYPE_COMMENTS = "comments"
        private const val TYPE_SPACER = "spacer"
        private const val TYPE_ADVERT = "advert"

        private const val THIRD_SLOT = 2

        /** The first advert follows the 2nd paragraph, the second the 6th. */
        private val SLOT_PARAGRAPHS = intArrayOf(2, 6)

        /**
         * The row a stored content item takes; items of a kind the page cannot show get
         * VIEW_TYPE_UNKNOWN and are left out. A YouTube video takes the social row, whose tap opens
         * the YouTube player; other videos open the JW player. Factboxes and tweets show their text.
         */
        fun viewTypeOf(type: String, subType: String): Int = when (type) {
            "paragraph", "factbox", "tweet" -> VIEW_TYPE_PARAGRAPH
            "image", "gallery" -> VIEW_TYPE_IMAGE
            "video" -> if (ContentType.YOUTUBE_VIDEO.matches(subType)) VIEW_TYPE_SOCIAL else VIEW_TYPE_VIDEO
            "instagram", "live-event" -> VIEW_TYPE_CONTAINER
            "embed" -> VIEW_TYPE_EMBED
            else -> VIEW_TYPE_UNKNOWN
        }

        private fun syntheticContent(type: String, index: Int) = Content(
            -1L - index, type, index, null, null, null, null, null, null, null,
            0, 0, null, null, 0L, null, null
        )
    }
}
