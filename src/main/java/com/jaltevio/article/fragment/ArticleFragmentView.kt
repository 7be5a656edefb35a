/*
 * Contract the presenter drives: show parsed contents or fall back to a web view, report whether
 * content is already loaded so later results don't replace it, and expose the host activity.
 */
package com.jaltevio.article.fragment

import android.app.Activity
import app.welnelin.FeatureDiscoveryView
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLRecommendationsResponse
import tracking.ScrollPercentageListener

interface ArticleFragmentView : ScrollPercentageListener.PercentageScrollHost,
                                FeatureDiscoveryView {
    fun showContents(contents: List<Content>)
    fun showRecommendations(recommendations: TBLRecommendationsResponse?)
    fun setSubtitle(title: String)
    fun displayWebView()
    fun getLoadedContent(): Content?
    fun getActivity(): Activity?
    fun isContentLoaded(): Boolean
    fun finish()
}
