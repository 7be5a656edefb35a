package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.util.AttributeSet
import app.article.content.ArticleLinkMovementMethod

/**
 * The lead media of a video article; its link handling is injected on construction.
 */
class LeadMediaVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeadMediaLayoutBase(context, attrs, defStyleAttr) {

    lateinit var linkMovementMethod: ArticleLinkMovementMethod
}
