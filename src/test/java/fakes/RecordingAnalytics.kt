/*
 * Chains three recording fakes. The component answers getArticleTracker with the article tracker,
 * and the article tracker answers getItemTracker with the item tracker. Any other getter answers
 * null.
 */
package fakes

import analytics.AppComponent

/**
 * An analytics component whose article tracker and item tracker record their calls.
 */
class RecordingAnalytics {
    val articleCalls = mutableListOf<Call>()
    val itemCalls = mutableListOf<Call>()

    /**
     * getItemTracker always returns this one instance, so item calls from every caller collect in
     * itemCalls. The getItemTracker calls themselves are recorded in articleCalls.
     */
    private val itemTracker = fake(AppComponent.ArticleTracker.ArticleItemTracker::class.java, itemCalls)
    private val articleTracker = fake(AppComponent.ArticleTracker::class.java, articleCalls) { name, _ ->
        if (name == "getItemTracker") itemTracker else null
    }
    val component: AppComponent = fake(AppComponent::class.java) { name, _ ->
        if (name == "getArticleTracker") articleTracker else null
    }
}
