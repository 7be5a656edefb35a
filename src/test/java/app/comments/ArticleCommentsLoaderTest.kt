/*
 * Runs ArticleCommentsLoader against a CommentsApiServer through a Retrofit client with Moshi and
 * RxJava 2 adapters, and checks the counts it sets on articles. The server is started per test
 * instance and stopped after each test. The scheduler provider keeps all work on the calling
 * thread. Comments are added under a key and a container id, the one for article 1 ending in
 * -prod-1. An unknown host returns the same list untouched, and a failed request sets every count
 * to zero.
 */
package app.comments

import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.comments.data.remote.VfCommentsApiV4.Companion.getCount
import com.jaltevio.domain.model.ArticleUi
import com.squareup.moshi.Moshi
import commentsapi.CommentsApiServer
import commentsrepository.CommentRepository
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import schedulers.SchedulerProvider

/**
 * Comment counts for a list of articles, from the comments API's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleCommentsLoaderTest {

    private val server = CommentsApiServer(0).apply { start() }
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(VfCommentsApiV4::class.java)
    /**
     * Runs io work on the trampoline and passes Singles through unchanged, so blockingGet gets the
     * finished result on the test thread.
     */
    private val callingThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
        override fun <T> singleTransformer(): SingleTransformer<T, T> = SingleTransformer { it }
    }
    private val loader = ArticleCommentsLoader(CommentRepository(api), callingThread)

    @After
    fun tearDown() = server.stop()

    private fun article(id: String) = ArticleUi(
        id, "news", "c$id", "https://www.bristolpost.co.uk/news/$id", "Headline $id", null, null, null, null,
        null, null, null, "", 0L, emptyList(), emptyList(), false, false, true, 7, false, false, false
    )

    @Test
    fun eachArticleGetsTheCountOfItsContainerAndArticlesWithoutCommentsGetZero() {
        // Adds three comments for article 1's container, one for article 3's, and one under
        // another key that is not counted.
        repeat(3) { server.addComment("bristolpost", "bristolpost-prod-1", "comment $it") }
        server.addComment("bristolpost", "bristolpost-prod-3", "only one")
        server.addComment("otherpaper", "otherpaper-prod-2", "another site")

        val counted = loader.fetchCommentCounts(listOf(article("1"), article("2"), article("3")), "www.bristolpost.co.uk")
            .blockingGet()

        // Article 2 has no comments and gets 0, replacing the 7 that article() sets.
        assertEquals(listOf("1" to 3, "2" to 0, "3" to 1), counted.map { it.id to it.commentCount })
    }

    @Test
    fun anUnknownHostLeavesTheArticlesAsTheyAre() {
        server.addComment("bristolpost", "bristolpost-prod-1", "a comment")
        val articles = listOf(article("1"))

        val result = loader.fetchCommentCounts(articles, "www.example.com").blockingGet()

        // An unrecognised host gives back the very same list, so the count stays at the 7 that
        // article() sets.
        assertSame(articles, result)
        assertEquals(7, result[0].commentCount)
    }

    @Test
    fun aFailedRequestGivesEveryArticleZero() {
        server.addComment("bristolpost", "bristolpost-prod-1", "a comment")
        // With the server stopped the request fails, and the loader answers with zeros rather than
        // an error.
        server.stop()

        val counted = loader.fetchCommentCounts(listOf(article("1"), article("2")), "www.bristolpost.co.uk").blockingGet()

        assertEquals(listOf(0, 0), counted.map { it.commentCount })
    }

    @Test
    fun oneArticlesCountGoesThroughItsContainer() {
        repeat(2) { server.addComment("bristolpost", "pub-prod-42", "comment $it") }

        // getCount finds the container pub-prod-42 from its last two arguments; 43 has no comments
        // and counts 0.
        assertEquals(2, api.getCount("bristolpost", "pub", "42").blockingGet())
        assertEquals(0, api.getCount("bristolpost", "pub", "43").blockingGet())
    }
}
