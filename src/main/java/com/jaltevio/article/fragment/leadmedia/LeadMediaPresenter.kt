/*
 * Fills an article's lead block by pushing values from an ArticleUi into a LeadMediaView: media
 * mode, tag, title badge, standfirst, label, image, video count, colorway and caption. bind is the
 * only entry point. It first builds and stores a ColorwayPainter from the article's colorway, then
 * runs each private step, and several steps pass that painter on. Author and timestamp display go
 * to AuthorTimestampController, whose start and stop follow onStart and onStop. Premium status,
 * read from the view, is required for any title badge other than NORMAL.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.text.TextUtils
import article.detail.TextSizes
import com.jaltevio.article.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import colorway.ColorwayPainter
import colors.color
import media.MediaType
import imageratio.ImageRatioResolver

class LeadMediaPresenter(
    private val context : Context,
    private val view: LeadMediaView,
    private val authorTimestampController: AuthorTimestampController,
    private val textSizeProvider: TextSizes,
    private val imageRatioResolver: ImageRatioResolver
) {

    /**
     * Assigned at the start of bind, before the steps that read it, so reading it before the first
     * bind throws UninitializedPropertyAccessException.
     */
    private lateinit var colorwayWidgetPainter: ColorwayPainter

    val authors: List<Author> get() = authorTimestampController.getAuthors()

    fun bind(articleUi: ArticleUi , content: Content) {
        colorwayWidgetPainter = ColorwayPainter(articleUi.colorway)
        bindMediaType(articleUi)
        bindTag(articleUi)
        bindBadge(articleUi)
        bindStandfirst(articleUi)
        authorTimestampController.bindArticle(articleUi)
        bindLabel(articleUi)
        bindImage(articleUi)
        bindVideoCount(articleUi, content)
        bindColorway(articleUi)
        bindCaption(articleUi)
    }

    fun onStart() {
        authorTimestampController.start()
    }

    fun onStop() {
        authorTimestampController.stop()
    }

    private fun bindColorway(articleUi: ArticleUi) {
        if (articleUi.hasColorway) {
            view.applyColorway(colorwayWidgetPainter)
        } else {
            view.hideColorway()
        }
    }

    /**
     * Live articles get no label at all. Opinion pieces get the fixed opinion string even when a
     * label is set. Otherwise the article's own label is shown, and a null or empty label clears
     * the label rather than hiding it.
     */
    private fun bindLabel(articleUi: ArticleUi) {
        when {
            articleUi.isLive -> view.hideLabel()
            articleUi.isOpinion -> view.showLabel(context.getString(R.string.article_lead_media_opinion_flag), colorwayWidgetPainter)
            !TextUtils.isEmpty(articleUi.label) -> view.showLabel(articleUi.label, colorwayWidgetPainter)
            else -> view.clearLabel()
        }
    }

    /**
     * A count is shown only for a media type equal to "video" with more than one page; otherwise
     * no view call is made.
     */
    private fun bindVideoCount(articleUi: ArticleUi, content: Content) {
        if (articleUi.mediaType == "video" && content.pages > 1) {
            view.showVideoCount(content.pages)
        }
    }

    /**
     * Precedence is live, then exclusive, then breaking: a premium user's live article titled
     * "Breaking: storm" still gets LIVE. Only LIVE and BREAKING have their own badge views, so
     * EXCLUSIVE reaches the view only through showTitle.
     */
    private fun bindBadge(articleUi: ArticleUi) {
        val badge = when {
            isLive(articleUi) -> LeadBadge.LIVE
            isExclusive(articleUi) -> LeadBadge.EXCLUSIVE
            isBreaking(articleUi) -> LeadBadge.BREAKING
            else -> LeadBadge.NORMAL
        }
        view.showTitle(articleUi.title, textSizeProvider.headingHeight(), badge)
        if (badge == LeadBadge.LIVE) {
            view.showLiveBadge()
        } else {
            view.hideLiveBadge()
        }
        if (badge == LeadBadge.BREAKING) {
            view.showBreakingBadge()
        } else {
            view.hideBreakingBadge()
        }
    }

    private fun bindImage(articleUi: ArticleUi){
        val url = resolveImageUrl(articleUi)
        if (TextUtils.isEmpty(url)) {
            view.hideImage(url)
        } else {
            val useRoundCorner = context.resources.getBoolean(R.bool.isLeadImageRoundedCornersEnabledForFlavor) && !articleUi.isOpinion
            view.showImage(url, useRoundCorner)
        }
    }

    private fun bindMediaType(articleUi: ArticleUi) {
        val mediaType = articleUi.mediaType
        when {
            MediaType.PHOTO_GALLERY.matches(mediaType) -> view.showPhotoGallery()
            MediaType.VIDEO.matches(mediaType) -> view.showVideo()
            else -> view.showArticle()
        }
    }

    private fun bindStandfirst(articleUi: ArticleUi) {
        if (!articleUi.standfirst.isNullOrEmpty()) {
            articleUi.standfirst?.let { view.showStandfirst(it, textSizeProvider.subtitleHeight()) }
        } else {
            view.hideStandfirst()
        }
    }

    private fun bindCaption(articleUi: ArticleUi) {
        val caption = articleUi.caption
        caption?.let {
            val color = colorwayWidgetPainter.resolveColor(context::color)
            view.showCaption(caption, color)
        }
    }

    /**
     * With no tags, a fixed "News" tag is shown with hasTagMatch false; otherwise only the first
     * tag's name is used.
     */
    private fun bindTag(articleUi: ArticleUi) {
        val tags = articleUi.tags
        if (tags.isEmpty()) {
            view.showTag("News", colorwayWidgetPainter, false)
        } else {
            val (_, tagName) = tags[0]
            view.showTag(tagName, colorwayWidgetPainter, true)
        }
    }

    /**
     * Falls back to fallbackImageUrl when no format is given. Otherwise every "%s" is replaced by
     * the current ratio's url, so "img/%s/a.jpg" with ratio url "wide" yields "img/wide/a.jpg".
     */
    private fun resolveImageUrl(articleUi: ArticleUi): String {
        val imageUrlFormat = articleUi.imageUrlFormat
        return if (imageUrlFormat.isNullOrEmpty()) {
            articleUi.fallbackImageUrl
        } else {
            imageUrlFormat.replace("%s", imageRatioResolver.ratio.url)
        }
    }

    /**
     * The prefix match ignores case, so "BREAKING: Flood" qualifies but "Breaking:Flood" does not,
     * and non-premium users never qualify.
     */
    private fun isBreaking(articleUi: ArticleUi): Boolean = articleUi.title.startsWith("breaking: ", true) && view.isPremiumUser

    private fun isExclusive(articleUi: ArticleUi): Boolean = articleUi.title.startsWith("exclusive: ", true) && view.isPremiumUser

    private fun isLive(articleUi: ArticleUi): Boolean = articleUi.isLive && view.isPremiumUser
}
