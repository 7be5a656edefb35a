package article.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jaltevio.R

/**
 * One media row of the article page (an image, a video, a social post): its picture, its text and
 * a share icon.
 */
class ArticleView(context: Context) : LinearLayout(context) {

    private val imageView = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val textView = TextView(context)

    val shareIconView: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.ic_share)
    }

    init {
        orientation = VERTICAL
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(shareIconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * A null or empty url hides the picture; otherwise it is loaded at the given size.
     */
    fun showImage(url: String?, width: Int, height: Int) {
        if (url.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        imageView.layoutParams = imageView.layoutParams.also { it.height = height }
        Glide.with(imageView).load(url).override(width, height).into(imageView)
    }

    /**
     * Null or empty text hides the text line.
     */
    fun showText(text: CharSequence?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
