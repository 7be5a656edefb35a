/*
 * Checks that JwPlayerViewModel reports milestone positions to analytics with data taken from the
 * loaded input. The input bundles an article with two authors, its topic, the video content and a
 * trailing 0L. The view model's io() scheduler is trampoline, so tracking finishes on the calling
 * thread before the assertions run. RecordingAnalytics keeps each item call with its arguments.
 */
package com.jaltevio.video.jwplayer

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import config.FlavorConfig
import fakes.RecordingAnalytics
import fakes.fake
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import schedulers.SchedulerProvider
import video.VideoAnalyticsData

@RunWith(RobolectricTestRunner::class)
class JwPlayerViewModelTest {

    private val analytics = RecordingAnalytics()
    /**
     * Trampoline runs each io task at once on the caller, so the test needs no waiting.
     */
    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
    }

    private val input = JwPlayerActivity.Input(
        ArticleUi(
            "123", "news", "c-123", "https://www.bristolpost.co.uk/news/story-123", "A headline",
            null, null, null, null, null, null, null, "", 0L, emptyList(),
            listOf(Author("1", "Ann Writer", null, null, null, false), Author("2", "Bo Reporter", null, null, null, false)),
            false, false, false, 0, false, false, false
        ),
        Topic(
            "news", "News", Topic.Type.DEFAULT, false, false, false, 0, "", Topic.Ads("/1/news", "/1/news-video"),
            null, "", false, 1
        ),
        Content(
            1L, "video", 0, "123", "The video", null, null, null, null, null, 0, 0,
            "abc123", null, 120L, null, null
        ),
        0L
    )

    private fun viewModel() = JwPlayerViewModel(analytics.component, sameThread).apply {
        // Only getBrandName is answered; every other FlavorConfig call returns null.
        flavorConfig = fake(FlavorConfig::class.java) { name, _ -> if (name == "getBrandName") "Bristol Post" else null }
    }

    @Test
    fun milestones_areTrackedAsPositionsOfTheLoadedVideo() {
        val viewModel = viewModel()
        // loadInput must run before the milestones, because the tracked data is taken from this
        // input.
        viewModel.loadInput(input)

        viewModel.onMilestone(25)
        viewModel.onMilestone(95)

        val positions = analytics.itemCalls.filter { it.method == "trackItemPosition" }
        // The second argument is the milestone percentage, kept in call order.
        assertEquals(listOf(25, 95), positions.map { it.args[1] })
        val video = positions.first().args[0] as VideoAnalyticsData
        assertEquals("123", video.articleId)
        assertEquals("A headline", video.articleTitle)
        assertEquals("The video", video.videoTitle)
        assertEquals(120L, video.videoDuration)
        // Author names are joined with a comma and no space.
        assertEquals("Ann Writer,Bo Reporter", video.authors)
        assertEquals("News", video.topicName)
        assertEquals("jwplayer", video.playerName)
    }
}
