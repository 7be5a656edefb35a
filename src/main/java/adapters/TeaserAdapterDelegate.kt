package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observer
import model.TeaserAdapterClick
import model.TeaserItem

/**
 * Makes and binds the views of a teaser list's rows, and says how many grid columns each row
 * takes.
 */
interface TeaserAdapterDelegate {

    fun getItemViewType(item: TeaserItem): Int

    /** Whether the row takes its own span size rather than one column. */
    fun isSpanned(item: TeaserItem): Boolean

    fun getSpanSize(item: TeaserItem): Int

    /** Clicks on the made views go to [clicks], with the holder's adapter position. */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int, clicks: Observer<TeaserAdapterClick>): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: TeaserItem, payloads: List<Any>)
}
