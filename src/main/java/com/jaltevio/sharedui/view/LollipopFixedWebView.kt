package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView the article pages use for web content.
 */
open class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
