/*
 * Checks the rules the tests' own header states, against real shared preferences and a clock the
 * test moves by hand. now is read through the Clock lambda on every call, so adding to it moves
 * time between two showFeature calls. The last test also checks the preference file's name and
 * keys and that a second prefs instance sees the same values.
 */
package app.welnelin

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import time.Clock

/**
 * The feature tips: one tip at most every two hours, whatever the feature, and a tip once shown
 * stays off. A tip counts as shown when its feature is disabled and the time is recorded.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureDiscoveryControllerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = FeatureDiscoveryPrefs(context)
    /**
     * Starting at ten hours means a lastShownTime of 0 is already outside the two-hour cooldown.
     */
    private var now = 10 * HOUR
    private val controller = FeatureDiscoveryController(FeatureRegistry.createFeatures(prefs), prefs, Clock { now })

    /** A screen that can show a tip and is showing it once asked. */
    private val view = object : FeatureDiscoveryView {
        override val isShowing = true
        override fun canShow() = true
    }

    /**
     * A bundle for a followed topic, which the add-topic tip receives.
     */
    private val followedTopic = AddTopicFeature.createBundle(
        Topic("sections_news", "News", Topic.Type.DEFAULT, true, false, false, 20, "", Topic.Ads("", ""), null, "", true, 1)
    )
    /**
     * A bundle for an article with a single author, which the author tip receives.
     */
    private val singleAuthorArticle = AuthorFeature.createBundle(article(Author("7", "Jane Smith", null, null, null, false)))

    @Test
    fun showingATip_disablesItsFeature_andStartsTheCooldown() {
        controller.showFeature(view, FeatureId.ADD_TOPIC.id, followedTopic)

        assertFalse(prefs.isEnabled(FeatureId.ADD_TOPIC.id))
        // The shown time is the clock value at the moment of the call, here 10 hours.
        assertEquals(10 * HOUR, prefs.lastShownTime)
    }

    @Test
    fun theCooldownHoldsBackEveryFeature_forTwoHours() {
        controller.showFeature(view, FeatureId.ADD_TOPIC.id, followedTopic)

        // One millisecond short of two hours, so the author tip is held back and stays enabled.
        now += 2 * HOUR - 1
        controller.showFeature(view, FeatureId.AUTHOR.id, singleAuthorArticle)
        assertTrue(prefs.isEnabled(FeatureId.AUTHOR.id))
        assertEquals(10 * HOUR, prefs.lastShownTime)

        // Exactly two hours after the last tip the cooldown has passed, and the time becomes 12
        // hours.
        now += 1
        controller.showFeature(view, FeatureId.AUTHOR.id, singleAuthorArticle)
        assertFalse(prefs.isEnabled(FeatureId.AUTHOR.id))
        assertEquals(12 * HOUR, prefs.lastShownTime)
    }

    @Test
    fun aShownTip_isNotOfferedAgain_afterTheCooldown() {
        controller.showFeature(view, FeatureId.ADD_TOPIC.id, followedTopic)

        // The cooldown is over, but the add-topic tip is already disabled, so nothing is shown and
        // the time stays at 10 hours.
        now += 3 * HOUR
        controller.showFeature(view, FeatureId.ADD_TOPIC.id, followedTopic)

        assertEquals(10 * HOUR, prefs.lastShownTime)
    }

    @Test
    fun aTipWhoseScreenIsNotShowingIt_isEnabledAgain() {
        val hiddenView = object : FeatureDiscoveryView {
            override val isShowing = false
            override fun canShow() = true
        }
        controller.showFeature(hiddenView, FeatureId.ADD_TOPIC.id, followedTopic)

        assertTrue(prefs.isEnabled(FeatureId.ADD_TOPIC.id))
        // The time is still recorded even though the feature goes back to enabled.
        assertEquals(10 * HOUR, prefs.lastShownTime)
    }

    @Test
    fun prefs_defaultToEnabledAndNeverShown_andAreKeptInTheirFile() {
        assertTrue(prefs.isEnabled(FeatureId.AUTHOR.id))
        assertEquals(0L, prefs.lastShownTime)

        prefs.disable(FeatureId.AUTHOR.id)
        prefs.lastShownTime = 1234L

        // The prefs live in the file "feature_discovery_prefs"; the author feature's flag is
        // stored under key "1" and the time under "key_timestamp".
        val file = context.getSharedPreferences("feature_discovery_prefs", Context.MODE_PRIVATE)
        assertFalse(file.getBoolean("1", true))
        assertEquals(1234L, file.getLong("key_timestamp", 0L))
        // A fresh instance reads the same file, so earlier writes are visible to it.
        val reopened = FeatureDiscoveryPrefs(context)
        assertFalse(reopened.isEnabled(FeatureId.AUTHOR.id))
        assertTrue(reopened.isEnabled(FeatureId.ADD_TOPIC.id))
        assertEquals(1234L, reopened.lastShownTime)

        reopened.enable(FeatureId.AUTHOR.id)
        // Enabling through one instance shows up in the other, since both use the same preference
        // file.
        assertTrue(prefs.isEnabled(FeatureId.AUTHOR.id))
    }

    private fun article(vararg authors: Author) = ArticleUi(
        id = "101",
        topicKey = "sections_news",
        contentId = "1",
        url = null,
        headline = "Bridge closed for repairs",
        leadText = "Drivers face delays",
        articleStyle = null,
        teaserStyle = null,
        megaphone = null,
        flag = null,
        mediaType = null,
        imageUrlFormat = null,
        fallbackImageUrl = "",
        publishedDate = 0L,
        tags = emptyList(),
        authors = authors.toList(),
        isLive = false,
        isOpinion = false,
        isCommentable = false,
        commentCount = 0,
        isBookmarked = false,
        isRead = false,
        isSelectedToRemove = false
    )

    private companion object {
        // One hour in milliseconds, the unit of the clock and of lastShownTime.
        const val HOUR = 60 * 60 * 1000L
    }
}
