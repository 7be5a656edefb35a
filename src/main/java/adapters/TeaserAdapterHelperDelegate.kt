package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.PublishSubject
import model.TeaserAdapterClick
import model.TeaserItem

/**
 * The adapter of a teaser list: its rows are made and bound by [teaserAdapterDelegate], and
 * their clicks go to [clicks]. It also holds the state of the list that decides its layouts:
 * whether a header row is shown above the teasers and whether the list is in edit (selection)
 * mode. The list's owner sets both.
 */
class TeaserAdapterHelperDelegate(
    private val teaserAdapterDelegate: TeaserAdapterDelegate,
    private val clicks: PublishSubject<TeaserAdapterClick>
) : ListAdapter<TeaserItem, RecyclerView.ViewHolder>(TeaserDiff) {

    private var header = false
    private var editMode = false

    fun hasHeader(): Boolean = header

    fun isEditMode(): Boolean = editMode

    fun setHeader(shown: Boolean) {
        header = shown
    }

    fun setEditMode(enabled: Boolean) {
        editMode = enabled
    }

    fun getItemAt(position: Int): TeaserItem = getItem(position)

    fun isSpanned(position: Int): Boolean = teaserAdapterDelegate.isSpanned(getItem(position))

    fun getSpanSize(item: TeaserItem): Int = teaserAdapterDelegate.getSpanSize(item)

    /**
     * The adapter position of the article with index [articleIndex] among the list's articles,
     * or -1 when there is no such article.
     */
    fun getPositionFromMapped(articleIndex: Int): Int {
        var index = -1
        currentList.forEachIndexed { position, item ->
            if (item is TeaserItem.ArticleItem) {
                index++
                if (index == articleIndex) return position
            }
        }
        return -1
    }

    /**
     * The index among the list's articles of the article at adapter [position]: the number of
     * articles before it.
     */
    fun getArticleIndex(position: Int): Int =
        currentList.take(position).count { it is TeaserItem.ArticleItem }

    override fun getItemViewType(position: Int): Int = teaserAdapterDelegate.getItemViewType(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        teaserAdapterDelegate.onCreateViewHolder(parent, viewType, clicks)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as? BaseTeaserAdapter.ArticleHolder)?.clicks = clicks
        teaserAdapterDelegate.onBindViewHolder(holder, getItem(position), payloads)
    }

    /**
     * Articles are the same item when their ids are; adverts, advert slots and empty spaces by
     * identity. Contents are compared by identity, so a rebuilt item is bound again.
     */
    private object TeaserDiff : DiffUtil.ItemCallback<TeaserItem>() {
        override fun areItemsTheSame(oldItem: TeaserItem, newItem: TeaserItem): Boolean =
            if (oldItem is TeaserItem.ArticleItem && newItem is TeaserItem.ArticleItem) {
                oldItem.article.id == newItem.article.id
            } else {
                oldItem === newItem
            }

        override fun areContentsTheSame(oldItem: TeaserItem, newItem: TeaserItem): Boolean = oldItem === newItem
    }
}
