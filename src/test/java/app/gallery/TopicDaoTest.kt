/*
 * Drives the topic DAO against the helper's real SQLite schema. Config topics are turned into rows
 * with fromConfigTopicInfo and written with replaceAllTopics. Selections, author and tag rows,
 * group pruning, counts, etags and reset are then checked by reading rows back. One writable
 * database is opened per test for the methods that take it, and the helper is closed afterwards.
 */
package app.gallery

import app.cache.MirrorDatabaseHelper
import app.model.FeatureFlag
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo.TopicInfo
import crash.TestCrashLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The topics table as the config sync and the follow buttons use it, on the app's SQLite database.
 */
@RunWith(RobolectricTestRunner::class)
class TopicDaoTest {

    private val helper = MirrorDatabaseHelper(RuntimeEnvironment.getApplication(), TestCrashLogger())
    private val db = helper.writableDatabase
    /**
     * The DAO and the raw database share one helper, so writes made through either are seen by the
     * other.
     */
    private val dao = TopicDao.TopicDaoImpl(helper)

    @After
    fun close() = helper.close()

    /**
     * Builds a config topic whose URL, icon and ad id all derive from the key, so rows can be told
     * apart. The other positional values are the same for every topic.
     */
    private fun info(key: String, name: String, default: Boolean, mandatory: Boolean = false) = TopicInfo(
        key, name, "https://api/topics/$key", "default", 20, default, mandatory, true, false,
        TopicInfo.Icons("icon-$key"), TopicInfo.Ads("ad-$key", null)
    )

    /**
     * Keys come out as group, underscore, topic key: "sections" and "news" give "sections_news".
     */
    private fun config(vararg groups: Pair<String, List<TopicInfo>>): List<FeatureFlag> =
        groups.flatMap { (group, topics) -> topics.map { TopicDao.fromConfigTopicInfo(group, it) } }

    /**
     * Keys of the rows whose follow flag is set, with order ignored.
     */
    private fun followed() = dao.getAll().filter { it.isFollowed }.map { it.key }.toSet()

    @Test
    fun replaceAllTopics_storesEachKeyOnce_withTheConfigDefaults() {
        // "news" appears twice in one group, but the expected keys hold it once, so the second
        // copy adds no row.
        dao.replaceAllTopics(db, config(
            "sections" to listOf(info("news", "News", true), info("sport", "Sport", false), info("news", "News", true))
        ))

        assertEquals(listOf("sections_news", "sections_sport"), dao.getAll().map { it.key }.sorted())
        assertEquals(setOf("sections_news"), followed())
        val news = dao.getTopicByKey("sections_news")
        assertEquals("News", news.name)
        assertEquals("ad-news", news.ads.adId)
        // The ad info was built with a null video ad id, which reads back as an empty string.
        assertEquals("", news.ads.videoAdId)
        assertEquals("icon-news", news.iconText)
    }

    @Test
    fun replaceAllTopics_keepsUserSelectionsAndFollowedAuthorsAndTags() {
        val sections = config("sections" to listOf(info("news", "News", true), info("sport", "Sport", false)))
        dao.replaceAllTopics(db, sections)
        dao.setUserSelection("sections_news", false)
        dao.setUserSelection("sections_sport", true)
        dao.insertTopic(TopicDao.createAuthorTopic("42", "Jane Smith", "https://api/authors/42", true))

        // Replaying the same config must not restore defaults. News stays unfollowed and sport
        // stays followed, and the author row added outside the config survives.
        dao.replaceAllTopics(db, sections)

        assertEquals(setOf("sections_sport", "_authors_42"), followed())
    }

    @Test
    fun deleteGroupsNotIn_dropsGroupsNoLongerSent_butKeepsAuthors() {
        dao.replaceAllTopics(db, config(
            "sections" to listOf(info("news", "News", true)),
            "podcasts" to listOf(info("daily", "Daily", true))
        ))
        dao.insertTopic(TopicDao.createAuthorTopic("42", "Jane Smith", null, true))

        // The group is named in upper case while rows were stored under "sections", so the match
        // ignores case. The podcasts rows go and the author row stays.
        dao.deleteGroupsNotIn(db, listOf("SECTIONS"))

        assertEquals(listOf("_authors_42", "sections_news"), dao.getAll().map { it.key }.sorted())
    }

    @Test
    fun selectionCounts_arePerCategory() {
        // Three authors, two of them selected, plus one selected tag. Counts and lists are split
        // by category, so the tag never counts as an author.
        dao.insertTopic(TopicDao.createAuthorTopic("1", "Ann", null, true))
        dao.insertTopic(TopicDao.createAuthorTopic("2", "Bob", null, true))
        dao.insertTopic(TopicDao.createAuthorTopic("3", "Cy", null, false))
        // Tag id 7 yields the key "_tag_7" checked below.
        dao.insertTopic(TopicDao.createTagTopic(com.jaltevio.domain.model.Tag(7, "Weather"), null, 20, true))

        assertEquals(2L, dao.countAuthorsAsync().blockingGet())
        assertEquals(1L, dao.countTagsAsync().blockingGet())
        assertEquals(1L, dao.countUnselectedAuthors())
        assertEquals(0L, dao.countUnselectedTags())
        assertEquals(listOf("_authors_1", "_authors_2"), dao.getSelectedAuthors().map { it.key }.sorted())
        assertEquals(listOf("_tag_7"), dao.getSelectedTags().map { it.key })
    }

    @Test
    fun updateEtag_storesTheEtag_andIgnoresAMissingOne() {
        dao.replaceAllTopics(db, config("sections" to listOf(info("news", "News", true))))

        dao.updateEtag(db, "sections_news", "\"v1\"")
        dao.updateEtag(db, "sections_news", null)
        // Only the first call stores a value; the null and empty-string calls after it leave "v1"
        // in place.
        dao.updateEtag(db, "sections_news", "")

        assertEquals("\"v1\"", dao.getTopicByKey("sections_news").etag)
    }

    @Test
    fun resetSelectionsToDefault_followsTheDefaultsAgain() {
        dao.replaceAllTopics(db, config(
            "sections" to listOf(info("news", "News", true), info("sport", "Sport", false), info("home", "Home", true, true))
        ))
        dao.setUserSelection("sections_news", false)
        dao.setUserSelection("sections_sport", true)

        // After the reset the followed set equals the config defaults again, and the mandatory
        // flag remains only on the topic configured as mandatory.
        dao.resetSelectionsToDefault(db)

        assertEquals(setOf("sections_news", "sections_home"), followed())
        assertTrue(dao.getTopicByKey("sections_home").isMandatory)
        assertFalse(dao.getTopicByKey("sections_news").isMandatory)
    }
}
