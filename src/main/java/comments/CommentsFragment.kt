package comments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import commentsrepository.SiteInfoStore
import components.HiltFragment
import article.detail.ArticleNavigator
import io.reactivex.disposables.Disposable
import logging.Logger
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * The comments of one article, shown over the article page: the comments that the comments
 * service keeps in the article's container [ARG_CATEGORY_ID], oldest first. The hosting screen is
 * its [ArticleNavigator].
 */
class CommentsFragment : HiltFragment() {

    @Inject
    lateinit var commentsApi: VfCommentsApiV4

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    private var callback: ArticleNavigator? = null
    private var subscription: Disposable? = null

    fun setCallback(callback: ArticleNavigator) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context).apply { adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1) }

    /**
     * Asks the service for the container's id there, then for its comments. An article of a site
     * the service does not know, or a failed request, leaves the list empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val site = SiteInfoStore.sitesByHost[Uri.parse(articleUrl).host] ?: return
        val container = categoryId ?: return
        @Suppress("UNCHECKED_CAST")
        val comments = (view as ListView).adapter as ArrayAdapter<String>
        subscription = commentsApi.getCommentsContainer(site.siteId, container)
            .flatMap { commentsApi.getComments(site.siteId, it.content_container_uuid) }
            .compose(schedulerProvider.singleTransformer())
            .subscribe({ response -> comments.addAll(response.contents.map { it.content }) }, { Logger.e(it) })
    }

    override fun onDestroyView() {
        subscription?.dispose()
        super.onDestroyView()
    }

    private val articleUrl: String
        get() = requireArguments().getString(ARG_URL).orEmpty()

    private val categoryId: String?
        get() = requireArguments().getString(ARG_CATEGORY_ID)

    companion object {
        private const val ARG_CATEGORY_ID = "comments_category_id"
        private const val ARG_URL = "comments_article_url"

        fun newInstance(categoryId: String?, url: String): CommentsFragment =
            CommentsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CATEGORY_ID, categoryId)
                    putString(ARG_URL, url)
                }
            }
    }
}
