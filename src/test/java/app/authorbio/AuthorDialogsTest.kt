/*
 * Checks that AuthorDialogs.buildAuthorActions saves an author and sets its follow flag, then
 * saves and follows the matching author topic, and that joinAuthorNames joins names. The
 * repository objects built here append a line to steps for each call they serve. Every member the
 * tests do not expect throws from error(), so an unexpected call fails the test. One test runs the
 * actions twice, following and then unfollowing, so steps holds both sequences in call order and
 * savedTopics keeps each topic flag passed to saveTopic.
 */
package app.authorbio

import app.author.AuthorRepository
import app.model.FeatureFlag
import app.remoteconfig.ConfigRepository
import article.sync.TestFlavorConfig
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.CategoryGroup
import com.jaltevio.domain.model.Topic
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import topics.TopicRepository

@RunWith(RobolectricTestRunner::class)
class AuthorDialogsTest {

    /**
     * Both recording repositories append to this one list, so its order is the order in which the
     * actions ran across author and topic calls.
     */
    private val steps = mutableListOf<String>()
    private val savedTopics = mutableListOf<FeatureFlag>()

    private val authorRepository = object : AuthorRepository {
        // Completable.fromAction records only when it is subscribed, so a step appears only if the
        // returned Completable is actually run, not merely built.
        override fun saveAuthor(author: Author) = Completable.fromAction { steps += "save author ${author.id}" }
        override fun refreshBio(authorId: String) = error("not used")
        override fun isSaved(authorId: String): Boolean = error("not used")
        override fun setFollowed(authorId: String?, isFollowed: Boolean) =
            Completable.fromAction { steps += "author $authorId followed=$isFollowed" }
        override fun getAuthors(): Single<List<Author>> = error("not used")
        override fun get(authorId: String): Single<Author> = error("not used")
    }
    /**
     * Only setFollowed and saveTopic record; saveTopic also keeps the flag so its URL and name can
     * be checked.
     */
    private val topicRepository = object : TopicRepository {
        override fun getTopics(): Single<List<Topic>> = error("not used")
        override fun topicGroups(): Single<List<CategoryGroup>> = error("not used")
        override fun followedTopics(): List<FeatureFlag> = error("not used")
        override fun followedAuthorsCount(): Single<Long> = error("not used")
        override fun followedTags(): List<FeatureFlag> = error("not used")
        override fun followedTagsCount(): Single<Long> = error("not used")
        override fun setFollowed(key: String, isFollowed: Boolean) =
            Completable.fromAction { steps += "topic $key followed=$isFollowed" }
        override fun saveTopic(flag: FeatureFlag) =
            Completable.fromAction { steps += "save topic ${flag.key}"; savedTopics += flag }
        override fun getTopic(topicKey: String): Single<Topic> = error("not used")
        override fun getSelectedTopics(): Single<List<*>> = error("not used")
        override fun clearTopics() = error("not used")
        override fun invalidate(refreshTopics: Boolean) = error("not used")
        override fun refreshTopic(topicKey: String, force: Boolean) = error("not used")
        override fun isTopicFollowed(topicKey: String): Boolean = error("not used")
        override fun setTopicFollowed(topicKey: String, isFollowed: Boolean) = error("not used")
        override fun setTopicSelected(topicKey: String, isSelected: Boolean): Completable = error("not used")
        override fun getTopicForArticle(topicKey: String?): Topic? = error("not used")
    }
    private val configRepository = object : ConfigRepository {
        override fun refreshConfig() = error("not used")
        override fun loadConfig(): Completable = error("not used")
        // This is the only config value the actions read here, and the saved topic's restUrl
        // starts with it.
        override fun getAuthorsBaseUrl(): Single<String> = Single.just("http://127.0.0.1:8080/lists")
        override fun setTopicsReset(topicsReset: Boolean) = error("not used")
    }

    /**
     * Every author here has id 42, so both runs act on the same topic key, _authors_42.
     */
    private fun author(followed: Boolean) = Author("42", "Jane Doe", null, null, null, followed)

    @Test
    fun buildAuthorActions_savesAndSetsTheAuthor_thenSavesAndSetsItsTopicWithTheAuthorListUrl() {
        // The author is not followed but the last argument is true, and the steps say
        // followed=true: the follow value comes from that argument, not from the author.
        AuthorDialogs.buildAuthorActions(
            authorRepository, TestFlavorConfig(), configRepository, topicRepository, author(false), true
        ).blockingAwait()
        AuthorDialogs.buildAuthorActions(
            authorRepository, TestFlavorConfig(), configRepository, topicRepository, author(true), false
        ).blockingAwait()

        // Each run gives four steps in this order: save author, set author, save topic, set topic.
        // The topic key is the author id with the _authors_ prefix.
        assertEquals(
            listOf(
                "save author 42", "author 42 followed=true", "save topic _authors_42", "topic _authors_42 followed=true",
                "save author 42", "author 42 followed=false", "save topic _authors_42", "topic _authors_42 followed=false"
            ),
            steps
        )
        // Base URL, platform, app version code, "authors", author id.
        assertEquals("http://127.0.0.1:8080/lists/android/320/authors/42", savedTopics[0].restUrl)
        // The topic takes its name from the author's name.
        assertEquals("Jane Doe", savedTopics[0].name)
    }

    @Test
    fun joinAuthorNames_joinsTheNamesWithACommaAndASpace() {
        val authors = listOf(Author("1", "A", null, null, null, false), Author("2", "B", null, null, null, false))

        assertEquals("A, B", AuthorDialogs.joinAuthorNames(authors))
    }
}
