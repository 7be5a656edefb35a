/*
 * Holds the most recently bound article, renders it through the mapper, then pushes its comment
 * state to the view. Until bind has stored an article, refreshIfNeeded returns early and does
 * nothing.
 */
package article.ui

import com.jaltevio.domain.model.ArticleUi
import io.reactivex.disposables.Disposable
import rx.RxUtil

class ArticlePresenter(
		private val view: ArticleView,
		private val articleModelMapper: ArticleModelMapper,
		private val isCommentingEnabled: Boolean
) {

	private var article: ArticleUi? = null

	private var bookmarkHandle: Disposable? = null

	private fun refreshComments(articleUi: ArticleUi) {
		showCommentCount(articleUi.commentCount)
	}

	/**
	 * The count is written back into the stored article before the view is told, so later
	 * refreshes reuse it.
	 */
	private fun showCommentCount(commentCount: Int) {
		article?.commentCount = commentCount
		view.setCommentsState(canShowComments(article), commentCount)
	}

	fun bind(articleUi: ArticleUi, shouldRenderLogo: Boolean, isSelectionModeEnabled: Boolean) {
		article = articleUi
		view.render(articleModelMapper.map(articleUi, shouldRenderLogo, isSelectionModeEnabled))
		refreshComments(articleUi)
	}

	/**
	 * A null article, or one whose isCommentable is not true, gives false.
	 */
	fun canShowComments(articleUi: ArticleUi?): Boolean {
		return isCommentingEnabled
				&& articleUi?.isCommentable == true
	}

	fun refreshIfNeeded() {
		if (RxUtil.isDisposed(bookmarkHandle)) {
			refreshComments(article ?: return)
		}
	}

	fun dispose() {
		RxUtil.dispose(bookmarkHandle)
	}
}
