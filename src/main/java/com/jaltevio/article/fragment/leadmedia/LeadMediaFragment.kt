/*
 * A custom view that draws an article's lead media: the title, badge, standfirst, image, tag,
 * label and authors line. attach supplies the presenter and the event observer, and render passes
 * the article to the presenter, which calls the show and hide methods back. Clicks on the image,
 * the authors and the tag are sent to the observer as ArticleEvents. The presenter's start and
 * stop follow the view's attachment to a window.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.article.content.ArticleLinkMovementMethod
import app.article.detail.ArticleEvent
import colorway.ColorwayPainter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jaltevio.article.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import io.reactivex.Observer

/**
 * The lead media of an article page; its link handling is injected on construction.
 */
class LeadMediaFragment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeadMediaViewBase(context, attrs, defStyleAttr), LeadMediaView {

    lateinit var linkMovementMethod: ArticleLinkMovementMethod

    /**
     * Null until attach; clicks before then send nothing.
     */
    private var presenter: LeadMediaPresenter? = null
    private var events: Observer<ArticleEvent>? = null
    private var articleUi: ArticleUi? = null

    init {
        // The layout is inflated into this view itself, so the findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.article_lead_media, this, true)
        imageView().setOnClickListener { events?.onNext(ArticleEvent.LeadMediaClick(it)) }
        findViewById<View>(R.id.article_lead_media_authors).setOnClickListener { view ->
            presenter?.let { events?.onNext(ArticleEvent.AuthorsClick(view, it.authors)) }
        }
        text(R.id.article_lead_media_tag).setOnClickListener {
            // Sends the first tag of the last rendered article; with no article or no tags nothing
            // is sent.
            articleUi?.tags?.firstOrNull()?.let { events?.onNext(ArticleEvent.TagClick(it)) }
        }
    }

    override fun attach(presenter: LeadMediaPresenter, events: Observer<ArticleEvent>) {
        this.presenter = presenter
        this.events = events
    }

    override fun render(articleUi: ArticleUi, content: Content) {
        // The article is kept for the tag click before the presenter gets it.
        this.articleUi = articleUi
        presenter?.bind(articleUi, content)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starting and stopping with the window ties the presenter's work, such as a time ticker,
        // to the view being on screen.
        presenter?.onStart()
    }

    override fun onDetachedFromWindow() {
        // The presenter stops before the view finishes detaching.
        presenter?.onStop()
        super.onDetachedFromWindow()
    }

    override fun showTitle(liveText: String, headingHeight: Float, badge: LeadBadge) {
        text(R.id.article_lead_media_title).apply {
            text = liveText
            // headingHeight is taken as pixels, not scaled sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, headingHeight)
        }
    }

    override fun showLiveBadge() = showBadge(R.string.article_lead_media_live)

    /**
     * Live and breaking share one badge view, so either hide removes whichever badge text is
     * showing.
     */
    override fun hideLiveBadge() = hideBadge()

    override fun showBreakingBadge() = showBadge(R.string.article_lead_media_breaking)

    override fun hideBreakingBadge() = hideBadge()

    override fun showStandfirst(text: CharSequence, heigh: Float) {
        text(R.id.article_lead_media_standfirst).apply {
            // The standfirst size is also in pixels, and it is made visible in case an earlier
            // call hid it.
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_PX, heigh)
            visibility = View.VISIBLE
        }
    }

    override fun hideStandfirst() {
        text(R.id.article_lead_media_standfirst).visibility = View.GONE
    }

    override fun showCaption(caption: String, color: Int) {
        text(R.id.article_lead_media_caption).apply {
            text = caption
            setTextColor(color)
            visibility = View.VISIBLE
        }
    }

    override fun showArticle() {
        // An article shows no media type label.
        text(R.id.article_lead_media_type).visibility = View.GONE
    }

    override fun showVideo() = showMediaType(R.string.article_lead_media_video)

    override fun showVideoCount(pages: Int) {
        text(R.id.article_lead_media_video_count).apply {
            // The page count fills the video count string's format argument; 3 gives that string
            // with 3 in place.
            text = resources.getString(R.string.article_lead_media_video_count, pages)
            visibility = View.VISIBLE
        }
    }

    override fun showPhotoGallery() = showMediaType(R.string.article_lead_media_gallery)

    override fun showImage(url: String, roundedCorners: Boolean) {
        val image = imageView()
        image.visibility = View.VISIBLE
        val request = Glide.with(image).load(url)
        // The corner radius is the viewMarginLarge dimension in pixels, applied only when
        // roundedCorners is true.
        val radius = resources.getDimensionPixelSize(R.dimen.viewMarginLarge)
        (if (roundedCorners) request.transform(RoundedCorners(radius)) else request).into(image)
    }

    override fun hideImage(url: String?) {
        imageView().visibility = View.GONE
    }

    override fun showTag(tagName: CharSequence, colorwayPainter: ColorwayPainter, hasTagMatch: Boolean) {
        text(R.id.article_lead_media_tag).apply {
            text = tagName
            // The tag only takes clicks when hasTagMatch is true; otherwise the click listener set
            // in init does not fire.
            isClickable = hasTagMatch
            // The colour is the article's colorway, or the app's colorway colour when it has none
            // or it does not parse.
            setTextColor(colorwayPainter.resolveColor(context::getColor))
        }
    }

    override fun showLabel(label: CharSequence, colorwayPainter: ColorwayPainter) {
        text(R.id.article_lead_media_label).apply {
            // Kotlin's uppercase() ignores the device locale.
            text = label.toString().uppercase()
            setTextColor(colorwayPainter.resolveColor(context::getColor))
            visibility = View.VISIBLE
        }
    }

    override fun clearLabel() {
        // The label is emptied but keeps its visibility; hideLabel removes it from the layout.
        text(R.id.article_lead_media_label).text = ""
    }

    override fun hideLabel() {
        text(R.id.article_lead_media_label).visibility = View.GONE
    }

    override fun applyColorway(colorwayPainter: ColorwayPainter) {
        setBackgroundColor(colorwayPainter.resolveColor(context::getColor))
    }

    override fun hideColorway() {
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The same attribute is returned whatever painter is given.
     */
    override fun resolveAttr(colorwayWidgetPainter: ColorwayPainter): Int = android.R.attr.textColorPrimary

    override fun showAuthorsAndTime(authors: List<Author>, time: String) {
        // Authors without a name are dropped and the rest joined with ", ", so two named authors
        // give "first, second".
        val names = authors.mapNotNull { it.name }.joinToString()
        // Only the first author's image loads; with no URL the image view is left as it was.
        authors.firstOrNull()?.imageUrl?.let {
            Glide.with(this).load(it).into(findViewById<ImageView>(R.id.article_lead_media_author_image))
        }
        text(R.id.article_lead_media_authors_time).text =
            if (names.isEmpty()) time else resources.getString(R.string.article_lead_media_authors_time, names, time)
    }

    private fun showBadge(textRes: Int) {
        text(R.id.article_lead_media_badge).apply {
            setText(textRes)
            visibility = View.VISIBLE
        }
    }

    private fun hideBadge() {
        text(R.id.article_lead_media_badge).visibility = View.GONE
    }

    private fun showMediaType(textRes: Int) {
        text(R.id.article_lead_media_type).apply {
            setText(textRes)
            visibility = View.VISIBLE
        }
    }

    private fun imageView(): ImageView = findViewById(R.id.article_lead_media_image)

    /**
     * Views are looked up on each call, not cached.
     */
    private fun text(id: Int): TextView = findViewById(id)
}
