package com.jaltevio.bookmarks.ui

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import components.HiltFragment
import androidx.fragment.app.viewModels
import app.bookmarks.BookmarksStore.BookmarksIntent
import app.bookmarks.BookmarksStore.BookmarksLabel
import app.bookmarks.BookmarksStore.BookmarksState
import app.rx.Disposable
import app.rx.Observer
import com.bristolpost.R
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.article.single.SingleArticleActivity
import teasers.TeaserItem

/**
 * The Bookmarks tab: the signed-in user's saved articles. A tap opens an article, a long press
 * removes it (with an undo offered for as long as the store allows).
 */
class BookmarksFragment : HiltFragment(R.layout.fragment_bookmarks) {

    private val viewModel: BookmarksViewModel by viewModels()

    private lateinit var list: ListView
    private lateinit var progress: ProgressBar
    private lateinit var message: TextView
    private lateinit var action: Button

    /**
     * The articles the list shows, in its order; labels name an article by its position here.
     */
    private var articles: List<TeaserItem.Article> = emptyList()

    private val subscriptions = mutableListOf<Disposable>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.bookmarks_list)
        progress = view.findViewById(R.id.bookmarks_progress)
        message = view.findViewById(R.id.bookmarks_message)
        action = view.findViewById(R.id.bookmarks_action)

        list.setOnItemClickListener { _, _, position, _ -> accept(BookmarksIntent.ArticleClicked(position)) }
        list.setOnItemLongClickListener { _, _, position, _ ->
            accept(BookmarksIntent.RemoveBookmarkIntent(position))
            true
        }

        val store = viewModel.store
        store.subscribe(object : Observer<BookmarksState?> {
            override fun onNext(value: BookmarksState?) {
                value?.let { render(it) }
            }
        })?.let { subscriptions += it }
        store.subscribeLabels(object : Observer<BookmarksLabel> {
            override fun onNext(value: BookmarksLabel) {
                onLabel(value)
            }
        })?.let { subscriptions += it }
    }

    override fun onResume() {
        super.onResume()
        // Back from an opened article: the store reloads, as the article may have been unsaved
        accept(BookmarksIntent.CloseIntent)
    }

    override fun onDestroyView() {
        subscriptions.forEach { it.dispose() }
        subscriptions.clear()
        super.onDestroyView()
    }

    private fun accept(intent: BookmarksIntent) = viewModel.store.accept(intent)

    private fun render(state: BookmarksState) {
        progress.visibility = if (state is BookmarksState.LoadingState) View.VISIBLE else View.GONE
        when (state) {
            is BookmarksState.ContentState -> showArticles(state.bookmarks.filterIsInstance<TeaserItem.Article>())
            // The list stays as it is until the reload that follows brings the new content
            is BookmarksState.SelectionMode, BookmarksState.LoadingState -> Unit
            BookmarksState.IdleState ->
                showMessage(R.string.bookmarks_sign_in_message, R.string.bookmarks_sign_in, BookmarksIntent.ClearBookmarksIntent)
            BookmarksState.EmptyState -> showMessage(R.string.bookmarks_empty, 0, null)
            is BookmarksState.ErrorState ->
                showMessage(R.string.bookmarks_error, R.string.bookmarks_retry, BookmarksIntent.RetryIntent)
        }
    }

    private fun showArticles(items: List<TeaserItem.Article>) {
        articles = items
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items.map { it.articleUi.headline })
        list.visibility = View.VISIBLE
        message.visibility = View.GONE
        action.visibility = View.GONE
    }

    /**
     * With no button text, the button is hidden.
     */
    private fun showMessage(text: Int, buttonText: Int, buttonIntent: BookmarksIntent?) {
        articles = emptyList()
        list.adapter = null
        list.visibility = View.GONE
        message.setText(text)
        message.visibility = View.VISIBLE
        action.visibility = if (buttonIntent == null) View.GONE else View.VISIBLE
        if (buttonIntent != null) {
            action.setText(buttonText)
            action.setOnClickListener { accept(buttonIntent) }
        }
    }

    private fun onLabel(label: BookmarksLabel) {
        when (label) {
            is BookmarksLabel.OpenArticle -> openArticle(label.position)
            is BookmarksLabel.OpenCommentedArticle -> openArticle(label.position)
            BookmarksLabel.BookmarkRemoved ->
                Snackbar.make(requireView(), R.string.bookmarks_removed, Snackbar.LENGTH_LONG)
                    .setAction(R.string.bookmarks_undo) { accept(BookmarksIntent.BackIntent) }
                    .show()
            // The topic screen is not part of this build yet; nothing else leaves the screen
            is BookmarksLabel.OpenTopic, BookmarksLabel.PrepareNavigation, BookmarksLabel.CloseLabel,
            BookmarksLabel.BackLabel -> Unit
        }
    }

    /**
     * Opens the article on the article screen, by its id.
     */
    private fun openArticle(position: Int) {
        val id = articles.getOrNull(position)?.articleUi?.id ?: return
        startActivity(SingleArticleActivity.createArticleIntent(requireContext(), id))
    }
}
