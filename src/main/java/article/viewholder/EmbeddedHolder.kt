/*
 * Shows a button labelled with the embed type and an optional title for embedded web content. A
 * tap on the button opens the content's link as a closeable web page through the hosting activity,
 * then records the title with the article tracker. bind stores the Content that the click handler
 * later reads.
 */
package article.viewholder

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.android.ViewUtils
import app.di.article.ArticleDependencies
import com.jaltevio.R
import article.detail.ArticleNavigator
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class EmbeddedHolder(view: View, private val entryPoint: ArticleDependencies) : ArticleViewHolder(view) {

    private val button: Button

    /**
     * Set by bind and read by openContent. It is null until the first bind.
     */
    private var content: Content? = null

    private val titleView: TextView

    init {
        button = view.findViewById<Button>(R.id.web_embedded_button)
        // The click is routed through the companion's handleClick, which calls openContent on this
        // holder.
        button.setOnClickListener { handleClick(this, it) }
        titleView = view.findViewById<TextView>(R.id.lblWebEmbeddedContentTitle)
    }

    private fun getEmbeddedText(resources: Resources, embeddedType: String?): String {
        // The string resource is formatted with the embed type, which may be null.
        return resources.getString(R.string.article_embedded_content_text, embeddedType)
    }

    private fun openContent(view: View) {
        val activity = ViewUtils.findActivityFromView(view)
        // Both content and its link must be non-null at click time, or the !! operators throw.
        val url = content!!.link
        val title = content!!.title
        showEmbeddedContent(url!!, activity)
        trackEmbedded(title)
    }

    private fun showEmbeddedContent(s: String, context: Context?) {
        // The activity found from the view must implement ArticleNavigator, or this cast fails.
        val closeable: Boolean = true
        (context as ArticleNavigator?)!!.openWebPage(s, closeable)
    }

    private fun trackEmbedded(s: String?) {
        // Tracking runs after the page is opened and receives the title, which may be null.
        entryPoint.analyticsModule2.getArticleTracker().trackArticleFollow(s)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        this.content = content
        // The button label is rebuilt on every bind, so a recycled holder never shows the previous
        // item's embed type.
        button.text = getEmbeddedText(button.resources, content.embedType)
        // With a null title, the title view is cleared and hidden.
        if (content.title != null) {
            titleView.text = content.title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.text = null
            titleView.visibility = View.GONE
        }
    }

    companion object {
        private fun handleClick(holder: EmbeddedHolder, button: View) {
            holder.openContent(button)
        }
    }
}
