/*
 * Sends deep links on to LinkDispatcherActivity. A path string travels as the "articleID" extra
 * and a Uri as the Intent's data; either may be null. Each call starts the activity from the given
 * Context with no options bundle.
 */
package com.solrodor.news.ui.linkdispatcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import presentation.DeepLinkListener

class ContextLinkLauncher(private val context: Context) : DeepLinkListener {
    override fun onDeepLinkPath(url: String?) {
        val intent = Intent(context, LinkDispatcherActivity::class.java)
        intent.putExtra("articleID", url)
        ContextCompat.startActivity(context, intent, null)
    }

    override fun onDeepLinkUri(uri: Uri?) {
        val intent = Intent(context, LinkDispatcherActivity::class.java)
        intent.data = uri
        ContextCompat.startActivity(context, intent, null)
    }
}
