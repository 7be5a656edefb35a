/*
 * Sets the base URL on the shared UrlBuilder object at startup and returns that object.
 */
package com.solrodor.news.initializer

import android.content.Context
import android.text.TextUtils
import androidx.startup.Initializer
import com.bristolpost.R
import com.jaltevio.news.remote.util.UrlBuilder

class UrlBuilderInitializer : Initializer<UrlBuilder> {

    override fun create(context: Context): UrlBuilder {
        val strBaseUrl = ""
        // A null or empty override falls back to the base_url string resource.
        val baseUrl =
            if (TextUtils.isEmpty(strBaseUrl)) context.getString(R.string.base_url) else strBaseUrl
        UrlBuilder.setBaseUrl(baseUrl)
        return UrlBuilder
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
