/*
 * Contract between the presenter and the article widget. The view receives the full model through
 * render and later comment updates through setCommentsState, and exposes user clicks as
 * Observables. ArticleViewModel groups mapped values into top (image and badges), body (text and
 * tag) and bottom (timestamp, comments, bookmark) sections plus the read state.
 */
package article.ui

import kotlin.Unit
import io.reactivex.Observable
import teaser.LeadMediaType

interface ArticleView {
    fun setLoading(loading: Boolean)

    fun render(model: ArticleViewModel)

    /**
     * The presenter calls this after render with the article's stored count, which can differ from
     * BottomSection.commentCount, since that is -1 when comments are off.
     */
    fun setCommentsState(commentsEnabled: Boolean, commentCount: Int)

    val commentsClicks: Observable<Unit>

    val tagClicks: Observable<Unit>

    val bookmarkClicks: Observable<Unit>

    val selectToRemoveClicks: Observable<Unit>

    class ArticleViewModel(val top: TopSection,
                           val body: BodySection,
                           val bottom: BottomSection,
                           val isRead: Boolean) {

        class BottomSection(val timestamp: String,
                            val commentsEnabled: Boolean,
                            val commentCount: Int,
                            val bookmarksEnabled: Boolean,
                            val bookmarked: Boolean)

        class BodySection(val headline: String,
                          val leadText: String?,
                          val tag: TagInfo,
                          private val megaphone: String?,
                          private val articleStyle: String?,
                          private val teaserStyle: String?) {

            /**
             * The mapper uses id -1 when the article has no tags.
             */
            class TagInfo(private val id: Int,
                          val name: String)
        }

        // imageUrl can be empty when the mapper resolves no image ratio for the view type.
        class TopSection(val imageUrl: String,
                         private val authorImageUrl: String?,
                         val flag: String,
                         val isLiveArticle: Boolean,
                         val leadMediaType: LeadMediaType,
                         val isOpinion: Boolean,
                         private val isBreaking: Boolean,
                         private val isExclusive: Boolean,
                         private val shouldRenderLogo: Boolean,
                         private val isSelectionModeEnabled: Boolean,
                         private val isSelectedToRemove: Boolean)
    }
}
