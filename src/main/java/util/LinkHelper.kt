package util

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

object LinkHelper {

    /**
     * Makes each given part of the text view's text a link that runs its action. A part the text
     * does not contain is left out.
     */
    fun linkify(textView: TextView, vararg links: Pair<String, () -> Unit>) {
        val text = SpannableString(textView.text)
        links.forEach { (part, action) ->
            val start = text.indexOf(part)
            if (start >= 0) {
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = action()
                }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
