package com.jaltevio.article.single

import app.article.detail.ArticleDetailView

interface SingleView : ArticleDetailView {
    /**
     * The id (or URL) of the one article this screen was opened for.
     */
    val articleUrl: String
}
