/*
 * Declares what the lead block must render for LeadMediaPresenter's bind steps, plus the author
 * and timestamp calls inherited from AuthorTimestampController.View. Most elements come as
 * show/hide pairs, so a bind step can set an element either way.
 */
package com.jaltevio.article.fragment.leadmedia

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import colorway.ColorwayPainter
import app.article.detail.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import io.reactivex.Observer

interface LeadMediaView : AuthorTimestampController.View {

    /**
     * Defaults to false, which keeps the presenter's title badge at NORMAL unless an
     * implementation overrides it.
     */
    val isPremiumUser : Boolean
        get() = false

    fun showTitle(liveText: String, headingHeight: Float, badge: LeadBadge)

    fun showLiveBadge()

    fun hideLiveBadge()

    fun showBreakingBadge()

    fun hideBreakingBadge()

    fun showStandfirst(text: CharSequence, heigh: Float)
    
    fun hideStandfirst()

    fun showCaption(caption: String, @ColorInt color: Int)

    fun showArticle()

    fun showVideo()

    fun showVideoCount(pages: Int)

    fun showPhotoGallery()

    fun showImage(url: String, roundedCorners: Boolean)

    fun hideImage(url: String?)

    fun showTag(tagName: CharSequence, colorwayPainter: ColorwayPainter, hasTagMatch: Boolean)

    fun showLabel(label: CharSequence, colorwayPainter: ColorwayPainter)

    /**
     * Called when an article that is neither live nor opinion has no label text; hideLabel is
     * called instead for live articles.
     */
    fun clearLabel()

    fun hideLabel()

    fun applyColorway(colorwayPainter: ColorwayPainter)

    fun hideColorway()

    @AttrRes
    fun resolveAttr(colorwayWidgetPainter: ColorwayPainter): Int

    /**
     * Hands the view its presenter and the page's event stream before it renders.
     */
    fun attach(presenter: LeadMediaPresenter, events: Observer<ArticleEvent>)

    fun render(articleUi: ArticleUi, content: Content)
}
