package host

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The screen that hosts topic lists: it shares one pool of teaser views between them, shows their
 * messages and their new-articles button, and refreshes when a list is pulled down.
 */
interface TopicHost : SwipeRefreshLayout.OnRefreshListener {

    /** Shared by the hosted lists; null when they keep their own. */
    fun getRecycledViewPool(): RecyclerView.RecycledViewPool?

    fun showMessage(message: String)

    /** The topic with [topicKey] has new articles above the ones in view. */
    fun showNewArticlesButton(topicKey: String)

    fun hideNewArticlesButton(topicKey: String)
}
