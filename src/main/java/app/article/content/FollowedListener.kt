package app.article.content

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame the article's content views (OverFlowingContentView) inflate their layout into.
 */
open class FollowedListener(context: Context, attrs: AttributeSet?, defStyle: Int) :
    FrameLayout(context, attrs, defStyle)
