/*
 * Link span that keeps URLSpan's link behavior but draws its text fake-bold without an underline.
 */
package com.jaltevio.article.fragment.paragraph

import android.text.TextPaint
import android.text.style.URLSpan

class URLSpanBoldAndNoUnderline(url: String) : URLSpan(url) {
    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        drawState.isUnderlineText = false
        drawState.isFakeBoldText = true
    }
}
