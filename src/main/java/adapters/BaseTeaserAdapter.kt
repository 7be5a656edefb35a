package adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bristolpost.R
import com.bumptech.glide.Glide
import imageratio.ImageRatioResolver
import io.reactivex.Observer
import model.TeaserAdapterClick
import teaser.MediaFormatter
import teasers.TeaserItem

/**
 * Chooses the layout (view type) of each teaser of a list. Header and edit mode are those of the
 * list, held by the helper delegate. Made with a topic's [TeaserCallbacks], it is also the
 * delegate that makes and binds the rows of the topic's teaser grid.
 */
open class BaseTeaserAdapter private constructor(
    private val teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate?,
    private val teaserCallbacks: TeaserCallbacks?,
    protected val imageRatioResolver: ImageRatioResolver
) : TeaserAdapterDelegate {

    constructor(teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate, imageRatioResolver: ImageRatioResolver) :
        this(teaserAdapterHelperDelegate, null, imageRatioResolver)

    constructor(teaserCallbacks: TeaserCallbacks, imageRatioResolver: ImageRatioResolver) :
        this(null, teaserCallbacks, imageRatioResolver)

    /**
     * Every teaser gets the default layout unless a subclass decides otherwise.
     */
    open fun getViewType(teaserItem: TeaserItem): Int = getDefaultViewType()

    fun hasHeader(): Boolean = teaserAdapterHelperDelegate?.hasHeader() ?: false

    fun isEditMode(): Boolean = teaserAdapterHelperDelegate?.isEditMode() ?: false

    fun getDefaultViewType(): Int = VIEW_TYPE_DEFAULT

    fun getCompactViewType(): Int = VIEW_TYPE_COMPACT

    /**
     * Large teasers take the default layout and small ones the compact layout.
     */
    override fun getItemViewType(item: model.TeaserItem): Int =
        when (item) {
            is model.TeaserItem.ArticleItem ->
                if (item.style == MediaFormatter.SMALL.ordinal) VIEW_TYPE_COMPACT else VIEW_TYPE_DEFAULT
            model.TeaserItem.AdvertItem -> VIEW_TYPE_ADVERT_SLOT
            is model.TeaserItem.LoadedAdvertItem -> VIEW_TYPE_ADVERT
            model.TeaserItem.EmptySpaceItem -> VIEW_TYPE_EMPTY_SPACE
        }

    override fun isSpanned(item: model.TeaserItem): Boolean = true

    /**
     * Small teasers share a row; every other row takes the whole width.
     */
    override fun getSpanSize(item: model.TeaserItem): Int {
        val callbacks = teaserCallbacks ?: return 1
        return when (getItemViewType(item)) {
            VIEW_TYPE_COMPACT -> callbacks.widthSpanSizeImage
            VIEW_TYPE_DEFAULT -> callbacks.widthSpanSizeFeaturedImage
            else -> callbacks.spanCount
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, clicks: Observer<TeaserAdapterClick>): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_DEFAULT, VIEW_TYPE_COMPACT ->
                ArticleHolder(inflater.inflate(R.layout.teaser_article_item, parent, false), clicks)
            VIEW_TYPE_ADVERT, VIEW_TYPE_ADVERT_SLOT ->
                AdvertHolder(inflater.inflate(R.layout.teaser_advert_item, parent, false))
            else -> EmptySpaceHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.resources.getDimensionPixelSize(R.dimen.teaser_empty_space_height))
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: model.TeaserItem, payloads: List<Any>) {
        when {
            holder is ArticleHolder && item is model.TeaserItem.ArticleItem -> {
                val commentsCount = payloads.filterIsInstance<Bundle>().lastOrNull { it.containsKey(PAYLOAD_COMMENTS_COUNT) }
                if (commentsCount != null) {
                    holder.bindCommentsCount(commentsCount.getInt(PAYLOAD_COMMENTS_COUNT))
                } else {
                    holder.bind(item, teaserCallbacks)
                }
            }
            holder is AdvertHolder -> holder.bind(item as? model.TeaserItem.LoadedAdvertItem)
        }
    }

    /**
     * An article teaser: image, headline, date, first tag, comments count and bookmark button.
     * Each click goes out with the holder's adapter position, to [clicks]: those of the list the
     * row is bound in now (rows are shared between lists through a recycled view pool).
     */
    class ArticleHolder(itemView: View, var clicks: Observer<TeaserAdapterClick>) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.teaser_image)
        private val headline: TextView = itemView.findViewById(R.id.teaser_headline)
        private val date: TextView = itemView.findViewById(R.id.teaser_date)
        private val tag: TextView = itemView.findViewById(R.id.teaser_tag)
        private val comments: TextView = itemView.findViewById(R.id.teaser_comments)
        private val bookmark: ImageView = itemView.findViewById(R.id.teaser_bookmark)

        init {
            itemView.setOnClickListener { click(it, TeaserAdapterClick.Type.TEASER) }
            bookmark.setOnClickListener { click(it, TeaserAdapterClick.Type.BOOKMARK) }
            comments.setOnClickListener { click(it, TeaserAdapterClick.Type.COMMENTS) }
            tag.setOnClickListener { click(it, TeaserAdapterClick.Type.TAG) }
        }

        private fun click(view: View, type: TeaserAdapterClick.Type) {
            clicks.onNext(TeaserAdapterClick(bindingAdapterPosition, view, type))
        }

        fun bind(item: model.TeaserItem.ArticleItem, callbacks: TeaserCallbacks?) {
            val article = item.article
            headline.text = article.headline
            date.text = callbacks?.timeFormat?.invoke(article.publishedDate).orEmpty()
            val firstTag = article.tags.firstOrNull()
            tag.text = firstTag?.name.orEmpty()
            tag.visibility = if (firstTag == null) View.GONE else View.VISIBLE
            comments.visibility = if (callbacks?.showComments() == true && article.isCommentable) View.VISIBLE else View.GONE
            bindCommentsCount(article.commentCount)
            bookmark.isSelected = article.isBookmarked
            bookmark.visibility = if (callbacks?.showAppLinkClick() == false) View.GONE else View.VISIBLE
            if (article.fallbackImageUrl.isEmpty()) {
                Glide.with(image).clear(image)
                image.setImageDrawable(null)
            } else {
                Glide.with(image).load(article.fallbackImageUrl).into(image)
            }
        }

        fun bindCommentsCount(count: Int) {
            comments.text = count.toString()
        }
    }

    /** An advert row: shows the loaded advert's view, or nothing while the slot is empty. */
    class AdvertHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: FrameLayout = itemView.findViewById(R.id.teaser_advert_container)

        fun bind(item: model.TeaserItem.LoadedAdvertItem?) {
            container.removeAllViews()
            val adView = item?.ad?.view ?: return
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.addView(adView)
        }
    }

    class EmptySpaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /** A full-width card with a large image. */
        const val VIEW_TYPE_DEFAULT = 0

        /** A compact row with a small image. */
        const val VIEW_TYPE_COMPACT = 1

        const val VIEW_TYPE_ADVERT_SLOT = 2

        const val VIEW_TYPE_ADVERT = 3

        const val VIEW_TYPE_EMPTY_SPACE = 4

        /** The payload key of a comments count update (an Int in a Bundle). */
        const val PAYLOAD_COMMENTS_COUNT = "payload_comments_count"
    }
}
