package comments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import auth.AuthService
import com.bristolpost.R
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import commentsrepository.SiteInfoStore
import components.HiltFragment
import app.article.detail.ArticleDetailView
import io.reactivex.disposables.Disposable
import logging.Logger
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * The comments of one article, shown over the article page: the comments that the comments
 * service keeps in the article's container [ARG_CATEGORY_ID], oldest first, below a "Sign in to
 * comment" button for a reader signed out or without a nickname, which has the hosting article
 * screen ask for what is missing. The hosting screen is its [ArticleDetailView].
 */
class CommentsFragment : HiltFragment() {

    @Inject
    lateinit var commentsApi: VfCommentsApiV4

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var ssoRepository: AuthService

    private var callback: ArticleDetailView? = null
    private var subscription: Disposable? = null
    private var userState: Disposable? = null

    fun setCallback(callback: ArticleDetailView) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                setText(R.string.login_dialog_title_comments)
                setOnClickListener { callback?.refreshArticle() }
            })
            addView(ListView(context).apply { adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) })
        }

    /**
     * Keeps the sign-in button shown while the reader is signed out or has no nickname. Asks the
     * service for the container's id there, then for its comments. An article of a site
     * the service does not know, or a failed request, leaves the list empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val signIn = (view as ViewGroup).getChildAt(0)
        userState = ssoRepository.getUserInfoState().observeOn(schedulerProvider.ui()).subscribe {
            signIn.visibility = if (!ssoRepository.hasStoredUser() || ssoRepository.shouldShowSsoPrompt()) View.VISIBLE else View.GONE
        }
        val site = SiteInfoStore.sitesByHost[Uri.parse(articleUrl).host] ?: return
        val container = categoryId ?: return
        @Suppress("UNCHECKED_CAST")
        val comments = (view.getChildAt(1) as ListView).adapter as ArrayAdapter<String>
        subscription = commentsApi.getCommentsContainer(site.siteId, container)
            .flatMap { commentsApi.getComments(site.siteId, it.content_container_uuid) }
            .compose(schedulerProvider.singleTransformer())
            .subscribe({ response -> comments.addAll(response.contents.map { it.content }) }, { Logger.e(it) })
    }

    override fun onDestroyView() {
        subscription?.dispose()
        userState?.dispose()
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
