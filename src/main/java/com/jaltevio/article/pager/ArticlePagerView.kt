/*
 * Contract the pager presenter uses to read the topic input and current page, and to hand over
 * loaded articles.
 */
package com.jaltevio.article.pager

import articledetail.BaseArticleDetailView
import com.jaltevio.domain.model.ArticleUi

interface ArticlePagerView : BaseArticleDetailView {
    data class Input(val topicKey: String, val topicName: String, val initialPosition: Int)

    val input: Input

    val currentPosition: Int

    fun showArticles(articles: List<ArticleUi>)
}
