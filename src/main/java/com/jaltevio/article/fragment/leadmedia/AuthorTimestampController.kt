package com.jaltevio.article.fragment.leadmedia

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author

/**
 * Shows the authors and the time of the article the lead media shows, while started.
 */
interface AuthorTimestampController {

    fun getAuthors(): List<Author>

    fun bindArticle(articleUi: ArticleUi)

    fun start()

    fun stop()

    /**
     * The view the authors and the time are shown on.
     */
    interface View {
        fun showAuthorsAndTime(authors: List<Author>, time: String)
    }
}
