package article.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article.detail.ArticleEvent
import app.contentcache.ContentCache
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import io.reactivex.Observer

/**
 * One item of the article page. Clicks inside it go to the page's event stream, which the adapter
 * hands over before binding.
 */
abstract class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Opens what a content item leads to (gallery, video, share...).
     */
    interface Launcher {
        fun launch(context: Context, content: Content?)
    }

    private lateinit var events: Observer<ArticleEvent>

    fun setEvents(events: Observer<ArticleEvent>) {
        this.events = events
    }

    fun events(): Observer<ArticleEvent> = events

    private var contentCache: ContentCache? = null

    fun setContentCache(contentCache: ContentCache?) {
        this.contentCache = contentCache
    }

    /**
     * The page's cache of built views and worked-out values, handed over with the events.
     */
    fun contentCache(): ContentCache? = contentCache

    abstract fun bind(articleUi: ArticleUi, content: Content)
}
