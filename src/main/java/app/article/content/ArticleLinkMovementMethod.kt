/*
 * Turns taps on links inside a TextView's spannable text into article or web-page navigation.
 * onTouchEvent maps the touch point to a text offset and looks for a ClickableSpan there. A press
 * on a link highlights it, and a release classifies its URL by domain and article id and passes it
 * to the ArticleNavigator found from the view's context. Touches away from a link clear the
 * selection and fall through to ordinary touch scrolling.
 */
package app.article.content

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.android.ViewUtils
import article.R
import article.detail.ArticleNavigator
import com.jaltevio.news.remote.util.ArticleUrlProcessor
import config.FlavorConfig
import domain.DomainChecker
import logging.Logger

class ArticleLinkMovementMethod(
        private val flavorConfig: FlavorConfig,
) : LinkMovementMethod() {
    /**
     * Returns null when the hosting activity is not an ArticleNavigator; link releases then only
     * log a warning and navigate nowhere.
     */
    private fun getListener(ctx: Context): ArticleNavigator? =
            try {
                ViewUtils.findActivity(ctx) as ArticleNavigator
            } catch (e: ClassCastException) {
                Logger.w("ClassCastException: Given context is: ${ctx.javaClass.name}")
                null
            }

    private fun handleLinkClick(
            action: Int,
            link: Array<ClickableSpan>,
            widget: TextView,
            buffer: Spannable
    ) {
        // A press selects the link's text range as visual feedback, and only a release navigates.
        // A supported domain with an article id opens as an article, a supported domain without
        // one opens as an internal web page, and any other domain opens with isExternal set to
        // true.
        when {
            action == MotionEvent.ACTION_UP -> {
                val url = (link[0] as URLSpan).url
                val context = widget.context
                val urlProcessor = ArticleUrlProcessor(url, context.getString(R.string.express_domain))
                val isSafeWebContent =
                        DomainChecker(flavorConfig, widget.context.applicationContext).isSupportedDomain(urlProcessor.domain, true)

                when {
                    isSafeWebContent -> {
                        when {
                            urlProcessor.hasArticleId() -> openArticle(context, url, urlProcessor)
                            else -> openWebPage(context, url, false)
                        }
                    }
                    else -> openWebPage(context, url, true)
                }
            }
            else -> Selection.setSelection(
                    buffer,
                    buffer.getSpanStart(link[0]),
                    buffer.getSpanEnd(link[0])
            )
        }
    }

    private fun openArticle(context: Context, url: String, urlProcessor: ArticleUrlProcessor) =
            getListener(context)?.openArticle(url, urlProcessor.getArticleId())

    private fun openWebPage(context: Context, url: String, isExternal: Boolean) =
            getListener(context)?.openWebPage(url, isExternal)

    override fun onTouchEvent(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent
    ): Boolean {
        val action = event.action

        // Only press and release are handled; moves and cancels are ignored but still consumed,
        // because the method returns true for every event.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Converts view coordinates to layout coordinates: a touch at x=120 in a view with
            // 16px left padding and no scroll maps to x=104 in the text layout.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (link.isNullOrEmpty()) {
                Selection.removeSelection(buffer)
                Touch.onTouchEvent(widget, buffer, event)
            } else {
                handleLinkClick(action, link, widget, buffer)
            }
        }
        return true
    }
}
