/*
 * Checks an article's comment count and its comments screen. A comments API server runs alongside
 * AppStart's content server. Comments are added for the article first, then the article is opened
 * by its id, and the test looks for the count in the article's list and for each comment on the
 * comments screen.
 */
package comments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bristolpost.R
import com.jaltevio.article.single.SingleArticleActivity
import com.solrodor.news.AppStart
import com.solrodor.news.MirrorApp
import commentsapi.CommentsApiServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An article's comments: the count that the comments API holds for it, and the comments screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class CommentsJobsTest {
    private val server = AppStart.server()
    /**
     * The comments server uses its own port, 8081, and starts at construction.
     */
    private val comments = CommentsApiServer(8081).apply { start() }

    @After
    fun stop() {
        comments.stop()
        AppStart.stop(server)
    }

    @Test
    fun theArticleShowsItsCommentCount_andTheCommentsScreenListsItsComments() {
        // Three comments go under a key that ends in 3201, the same id as the article opened
        // below.
        repeat(3) { comments.addComment("bristolpost", "bristolpost-prod-3201", "comment $it") }
        AppStart.main()
        val article = AppStart.open(SingleArticleActivity::class.java, SingleArticleActivity.createArticleIntent(AppStart.app, "3201"))

        val list = article.findViewById<RecyclerView>(R.id.rv_article_detail)
        // RecyclerView only binds the rows it lays out. Scrolling to the last item brings the rows
        // at the end into view so their text can be read.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppStart.idle(1500)
        // The article's texts are passed as the failure message, so a failed check shows what was
        // actually on screen.
        assertTrue(AppStart.texts(article).toString(), AppStart.texts(article).contains("3 comments"))

        article.findViewById<View>(R.id.article_detail_bottom_toolbar_comments).performClick()
        AppStart.idle(2000)
        // The comments screen is a fragment added to the article's own activity under the tag
        // CommentsFragment.
        assertTrue(article.supportFragmentManager.findFragmentByTag("CommentsFragment") is CommentsFragment)
        assertTrue(AppStart.texts(article).containsAll(listOf("comment 0", "comment 1", "comment 2")))
    }
}
