package app.article.detail

import com.jaltevio.domain.model.Author

/**
 * The activity that hosts the article pages: the pages ask it to show or hide the bottom
 * navigation, show a message or the authors, and go back.
 */
interface ArticleDetailHost {
    fun showBottomUI(shouldShowAnimation: Boolean)
    fun hideBottomToolbar()
    fun handleEvent(event: UiMessage)
    fun showAuthors(authors: List<Author>)
    fun onBackPressed()
}
