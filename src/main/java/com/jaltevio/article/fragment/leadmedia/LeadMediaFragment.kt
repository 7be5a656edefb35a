package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.util.AttributeSet
import app.article.content.ArticleLinkMovementMethod

/**
 * The lead media of an article page; its link handling is injected on construction.
 */
class LeadMediaFragment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeadMediaViewBase(context, attrs, defStyleAttr) {

    lateinit var linkMovementMethod: ArticleLinkMovementMethod
}
