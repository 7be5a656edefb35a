/*
 * Shows one article as a RecyclerView list whose rows come from an ArticleDetailContentAdapter,
 * which the injected ArticleDetailPresenter fills through the ArticleFragmentView callbacks.
 * onViewCreated reads the article and an optional topic key from the arguments that newInstance
 * writes. It then builds the adapter, hands the article to the presenter and the advert presenter,
 * and routes click events from the adapter's PublishSubject into an ArticleClickHandler. It also
 * attaches three scroll listeners: for adverts, for scroll tracking and for hiding the bottom
 * toolbar. The advert presenter reaches the adapter only through an AdvertHost object.
 * onDestroyView undoes all of this while the view still exists.
 */
package com.jaltevio.article.fragment

import analytics.AppComponent
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.advert.AdvertScrollListener
import app.android.ActivityTransitions
import app.android.ViewUtils
import app.article.ArticleAdsPresenter
import app.article.TeadsController
import app.article.detail.ArticleDetailHost
import app.article.detail.ArticleEvent
import app.article.detail.UiMessage
import app.login.ThemeUtils.isDarkMode
import app.contentcache.ArticleDetailContentAdapter
import app.contentcache.ContentCache
import app.welnelin.FeatureDiscoveryException
import app.tweet.TwitterInteractor
import article.click.ArticleClickHandler
import com.jaltevio.R
import com.jaltevio.article.databinding.FragmentArticleDetailBinding
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLRecommendationsResponse
import remoteconfig.RemoteConfig
import config.FlavorConfig
import com.bumptech.glide.Glide
import id.isFragmentGone
import extensions.viewBinding
import javax.inject.Inject
import schedulers.SchedulerProvider
import scroll.ScrollTracker
import scroll.ToolbarHider
import timber.log.Timber
import io.reactivex.disposables.Disposable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.reactivex.subjects.PublishSubject
import jp.wasabeef.glide.transformations.BitmapTransformation
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

class ArticleDetailFragment : ArticleFragmentBase(R.layout.fragment_article_detail), ArticleFragmentView {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var appConfig: AppComponent

    @Inject
    lateinit var timeFormatter: SchedulerProvider

    @Inject
    lateinit var contentCacheFactory: ContentCache.ContentCacheFactory

    @Inject
    lateinit var navigator: RemoteConfig

    @Inject
    lateinit var twitterInteractor: TwitterInteractor

    @Inject
    lateinit var teadsController: TeadsController

    @Inject
    lateinit var controller: ArticleDetailPresenter

    @Inject
    lateinit var advertController: ArticleAdsPresenter


    private lateinit var topicKey: String
    /**
     * Set in onViewCreated from the ARTICLE_KEY argument; reading it earlier throws.
     */
    private lateinit var articleUi: ArticleUi
    /**
     * Created in setupRecyclerView, so every adapter-backed getter needs onViewCreated to have run
     * first.
     */
    private lateinit var articleDetailContentAdapter: ArticleDetailContentAdapter

    private var subscription: Disposable? = null
    private var adScrollListener: AdvertScrollListener? = null
    private var scrollTracker: ScrollTracker? = null
    private var toolbarHider: ToolbarHider? = null
    private val binding by viewBinding(FragmentArticleDetailBinding::bind)
    /**
     * The adapter emits row clicks into this subject and subscribeToEvents consumes them, so it
     * links the list to the presenter without either holding the other.
     */
    private val eventSubject: PublishSubject<ArticleEvent> = PublishSubject.create()
    /**
     * Created on first use, which is createContentAdapter; the adapter and the AdvertHost then
     * share this one instance, and onDestroyView clears it.
     */
    private val contentCache: ContentCache by lazy { contentCacheFactory.create() }

    /**
     * Puts a blurred copy of the image behind the list. Outline bounds plus elevation make the
     * list cast a shadow over it. Each call adds another ImageView.
     */
    override fun setSubtitle(imageUrl: String) {
        val activity = requireActivity()
        if (activity.isActivityGone()) return
        binding.rvArticleDetail.apply {
            outlineProvider = ViewOutlineProvider.BOUNDS
            elevation = resources.getDimensionPixelSize(R.dimen.viewMarginLarge).toFloat()
        }
        val view = activity.createCoverImageView()
        // Index 0 places the cover beneath every existing child of the frame, so the list stays on
        // top.
        binding.articleDetailFrameLayout.addView(view, 0)
        Glide.with(activity)
            .load(imageUrl)
            .transform(*activity.createTransformations())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }

    override fun getLoadedContent(): Content? =
        articleDetailContentAdapter.currentContent

    override fun isContentLoaded(): Boolean =
        articleDetailContentAdapter.isLoaded

    override fun getItemCount(): Int =
        scrollTracker?.percentage ?: 0

    fun getHostActivity(): Activity? {
        // Null whenever the fragment is not attached to an activity.
        return activity
    }

    override fun getLayoutManager(): LinearLayoutManager {
        // The cast holds because setupRecyclerView always installs a LinearLayoutManager.
        return binding.rvArticleDetail.layoutManager as LinearLayoutManager
    }

    override fun canShow(): Boolean {
        val isLandscape = ViewUtils.isLandscape(resources)
        val shouldRedirect = shouldRedirectToComments()
        // False in landscape, and false when a SingleArticleActivity was opened to jump straight
        // to the comments.
        return !isLandscape && !shouldRedirect
    }

    override fun showContents(contents: List<Content>) {
        if (isFragmentGone()) return
        // Replaces the whole list, so notifyContentChanged rebinds every row rather than a range.
        articleDetailContentAdapter.contents = contents
        notifyContentChanged()
    }

    override fun showRecommendations(response: TBLRecommendationsResponse?) {
        // Only the first placement in the map's iteration order is used; a null response or an
        // empty map adds nothing.
        response?.placementsMap?.values?.firstOrNull()?.let { placement ->
            articleDetailContentAdapter.addRecommendations(placement.items)
        }
    }

    override fun displayWebView() {
        if (isFragmentGone()) return
        articleDetailContentAdapter.enableWebView()
        notifyContentChanged()
    }

    /**
     * Each read has side effects: it hides the host's bottom toolbar and starts a transition from
     * the author image, returning that call's result. The host must implement ArticleDetailHost,
     * or the cast throws.
     */
    override val isShowing: Boolean get() {
        val activity = requireActivity()
        val authorImageView = view?.findViewById<View>(R.id.article_lead_media_author_image)
        return if (authorImageView == null || isFragmentGone()) {
            Timber.w(FeatureDiscoveryException("Could not find author view"))
            false
        } else {
            (activity as ArticleDetailHost).hideBottomToolbar()
            ActivityTransitions.transitionTo(activity, authorImageView)
        }
    }

    override fun onResume() {
        super.onResume()
        controller.onResume()
    }

    override fun onPause() {
        super.onPause()
        controller.onWebViewShown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state here, and receives it back through
        // onViewCreated(savedInstanceState).
        controller.saveState(outState)
    }

    /**
     * Passes a NoNetworkError message to the host; nothing is sent while the activity is null or
     * finishing.
     */
    override fun finish() {
        val activity = requireActivity()
        if (activity.isActivityGone()) return
        (activity as ArticleDetailHost)
            .handleEvent(UiMessage.ErrorMessage.NoNetworkError)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView because removeScrollListener reaches the RecyclerView
        // through binding. Each listener field is nulled so a repeated teardown skips it.
        controller.onDestroy()
        subscription?.dispose()
        scrollTracker?.let { removeScrollListener(it) }
        scrollTracker = null
        adScrollListener?.let { removeScrollListener(it) }
        adScrollListener = null
        releaseBottomToolbar()
        advertController.release()
        articleDetailContentAdapter.clear()
        contentCache.clear()
        teadsController.notifyListeners()
        super.onDestroyView()
    }

    private fun Activity?.isActivityGone() = this == null || this.isFinishing

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance always writes this key; a fragment built without it fails here with a
        // NullPointerException.
        articleUi = requireArguments().getParcelable<ArticleUi>("ARTICLE_KEY")!!
        // The default is used when the key is missing or holds null. For example,
        // newInstance(article) stores null, so topicKey becomes articleUi.topicKey.
        topicKey = requireArguments().getString("TOPIC_KEY", articleUi.topicKey)
        val activity = requireActivity()
        // The adapter must exist before bindContent, because the presenter and the AdvertHost both
        // read it.
        setupRecyclerView(activity, articleUi)
        bindContent(savedInstanceState, articleUi, topicKey)
        subscribeToEvents()
        adScrollListener = AdvertScrollListener(advertController)
        // run hands the listener itself to addScrollListener.
        adScrollListener?.run(::addScrollListener)
        scrollTracker = ScrollTracker(binding.rvArticleDetail)
        scrollTracker?.run(::addScrollListener)
        setupBottomToolbar()
    }

    fun addScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        // A null listener is ignored.
        scrollListener?.let(binding.rvArticleDetail::addOnScrollListener)
    }

    fun removeScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        scrollListener?.let(binding.rvArticleDetail::removeOnScrollListener)
    }

    /**
     * In dark mode the image is tinted with the surface colour and then blurred; in light mode it
     * is only blurred. Glide applies the array in order.
     */
    private fun Activity.createTransformations() = if (isDarkMode(this)) {
        arrayOf(createSurfaceTint(this), createBlurTransformation())
    } else {
        arrayOf<BitmapTransformation>(createBlurTransformation())
    }

    /**
     * The radius is 25 with sampling 10.
     */
    private fun createBlurTransformation(): BitmapTransformation = BlurTransformation(25, 10)

    private fun createSurfaceTint(activity: Activity): BitmapTransformation = ColorFilterTransformation(ContextCompat.getColor(activity, R.color.colorSurfaceVariant))

    private fun setupRecyclerView(activity: Activity, articleUi: ArticleUi) {
        binding.rvArticleDetail.layoutManager = LinearLayoutManager(activity)
        articleDetailContentAdapter = createContentAdapter(articleUi)
        binding.rvArticleDetail.adapter = articleDetailContentAdapter
    }

    private fun bindContent(savedInstanceState: Bundle?, articleUi: ArticleUi, topicKey: String) {
        // The presenter receives the article before restoring any saved state; the advert
        // presenter is given the article and host before start.
        controller.openArticle(articleUi, topicKey)
        controller.onViewCreated(savedInstanceState)
        advertController.apply {
            setArticle(articleUi, createAdvertHost())
            start()
        }
    }

    /**
     * Each content getter asserts non-null, so it throws if the adapter has no such advert slot.
     * insertItemAt only notifies the adapter, so the row must already be in its data.
     */
    private fun createAdvertHost(): ArticleAdsPresenter.AdvertHost = object : ArticleAdsPresenter.AdvertHost {
            override fun getFirstContent() = articleDetailContentAdapter.getFirstAdvertContent()!!

            override fun getFirstIndex() = articleDetailContentAdapter.getFirstAdvertIndex()

            override fun getSecondContent() = articleDetailContentAdapter.getSecondAdvertContent()!!

            override fun getSecondIndex() = articleDetailContentAdapter.getSecondAdvertIndex()

            override fun getThirdContent() = articleDetailContentAdapter.getThirdAdvertContent()!!

            override fun getThirdIndex() = articleDetailContentAdapter.getThirdAdvertIndex()

            override fun getContentCache() = this@ArticleDetailFragment.contentCache

            override fun insertItemAt(position: Int) = this@ArticleDetailFragment.notifyItemInsertedAt(position)
        }

    private fun subscribeToEvents() {
        // The disposable is kept so onDestroyView can stop the handler from reaching a destroyed
        // presenter.
        subscription = eventSubject.subscribe(ArticleClickHandler(controller))
    }

    fun notifyPayloadUpdate(payload: Any?) {
        // Rebinds only row 0, using the payload for a partial bind.
        notifyItemChangedAt(0, payload)
    }

    /**
     * The follow state of the article's authors changed: the page's head (item 0, which shows
     * the authors) is rebound, with [authors] as the payload (null: it reads them again itself).
     */
    fun updateAuthors(authors: List<Author>?) {
        notifyPayloadUpdate(authors)
    }

    private fun createContentAdapter(articleUi: ArticleUi) = ArticleDetailContentAdapter(
            requireContext(),
            flavorConfig,
            articleUi,
            teadsController,
            eventSubject,
            contentCache,
            twitterInteractor,
    )

    private fun setupBottomToolbar() {
        // Any existing hider is released first, so two hiders never listen at once.
        toolbarHider?.let { releaseBottomToolbar() }

        // The hider calls showBottomToolbar through a main-looper handler.
        toolbarHider = ToolbarHider(this, Handler(Looper.getMainLooper()), ::showBottomToolbar)
        toolbarHider?.run(::addScrollListener)
    }

    private fun releaseBottomToolbar() {
        // toolbarHider is nulled after release, so a second call does nothing.
        toolbarHider?.let {
            removeScrollListener(it)
            it.release()
            toolbarHider = null
        }
    }

    private fun notifyContentChanged() {
        binding.rvArticleDetail.adapter?.notifyDataSetChanged()
    }

    /**
     * Returns null and does nothing when no adapter is set.
     */
    private fun notifyItemChangedAt(index: Int, payload: Any?) = binding.rvArticleDetail.adapter?.notifyItemChanged(index, payload)

    private fun notifyItemInsertedAt(index: Int) {
        binding.rvArticleDetail.adapter?.notifyItemInserted(index)
    }

    private fun Activity.createCoverImageView() = ImageView(this).apply {
        layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // MATCH_PARENT fills the frame, and FIT_XY stretches the image to it without keeping the
        // aspect ratio.
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_XY
    }

    private fun showBottomToolbar() {
        val activity = activity
        // Skipped when the fragment is detached or the activity is finishing.
        if (activity == null || activity.isFinishing) return
        (activity as ArticleDetailHost).showBottomUI(false)
    }

    private fun shouldRedirectToComments(): Boolean {
        // True only inside a SingleArticleActivity whose intent carries redirect_to_comments as
        // true; a missing intent or extra gives false.
        return (activity is SingleArticleActivity && activity?.intent?.getBooleanExtra("redirect_to_comments", false) ?: false)
    }

    companion object {

        val TAG: String = ArticleDetailFragment::class.java
                .simpleName

        /**
         * Writes both argument keys that onViewCreated reads; a null currentTopicKey makes the
         * fragment fall back to the article's own topic key.
         */
        fun newInstance(article: ArticleUi, currentTopicKey: String? = null): ArticleDetailFragment {
            val articleDetailFragment = ArticleDetailFragment()
            val args = Bundle()
            args.putParcelable("ARTICLE_KEY", article)
            args.putString("TOPIC_KEY", currentTopicKey)
            articleDetailFragment.arguments = args
            return articleDetailFragment
        }
    }
}
