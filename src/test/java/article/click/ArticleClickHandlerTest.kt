/*
 * Sends ArticleEvent values to an ArticleClickHandler and checks the result: which activity
 * Robolectric records as started, or which call reaches the host or the recording fakes. The
 * handler wraps an ArticleDetailPresenter. It is built lazily over a resumed HostActivity, a
 * ContentSync importer, schedulers that run on the calling thread, and fakes whose calls land in
 * viewCalls and navigationCalls. Lead-media clicks read their content through the fake view's
 * getLoadedContent, so a test sets leadMedia before sending that event. Started activities are
 * popped from the shadow's queue one at a time, so a test's second assertion sees only the second
 * click's intent.
 */
package article.click

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import app.article.detail.ArticleDetailView
import app.article.detail.ArticleEvent
import app.gallery.TopicDao
import app.welnelin.FeatureDiscoveryController
import app.welnelin.FeatureDiscoveryPrefs
import article.ArticleRepository
import article.detail.TextSizes
import article.presenter.ArticlePresenter
import article.sync.ContentSync
import article.view.ArticleView
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.article.fragment.ArticleFragmentView
import com.jaltevio.article.fragment.ArticleLoadingInteractor
import com.jaltevio.article.fragment.FontProvider
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.gallery.list.PhotoGalleryActivity
import com.jaltevio.video.jwplayer.JwPlayerActivity
import com.jaltevio.video.youtube.YoutubeActivity
import fakes.Call
import fakes.RecordingAnalytics
import fakes.fake
import imageratio.ImageRatioResolver
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import jobs.ContentJobManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presentation.SocialLoginCallbacks
import schedulers.SchedulerProvider
import article.sync.tapTagProcessor
import textstyle.ArticleTextStyles
import textstyle.ScreenDensity
import topics.TopicRepository

/**
 * The article page's clicks reach the right screen: a gallery opens the photo gallery, a video its
 * player (JW or YouTube, by its sub type; none offline), a tag the tag's topic page and the
 * authors line the host's author list, without the authors that have no name.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleClickHandlerTest {

    /** The article screen hosting the page: it records the authors it is asked to show. */
    class HostActivity : AppCompatActivity(), ArticleDetailView by fake(ArticleDetailView::class.java) {
        /**
         * Each showAuthors call adds its whole list as one entry, because the element overload of
         * += matches a List<Author>. One authors click therefore gives a one-element outer list.
         */
        val shownAuthors = mutableListOf<List<Author>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that the AppCompat activity is created
            // with an AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun showAuthors(authors: List<Author>) {
            shownAuthors += authors
        }

        override fun getTopic(): Topic? = null
        /**
         * These go to the activity's own implementations, so started intents reach Robolectric's
         * shadow, where startedActivity() reads them.
         */
        override fun startActivity(intent: Intent) = super.startActivity(intent)
        override fun onBackPressed() = super.onBackPressed()
    }

    /**
     * The rule sits on the getter because JUnit needs a public field or method, while a Kotlin
     * property's field is private.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * setup() takes the host from creation through to resumed and visible, once for each test
     * instance.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    /**
     * Lazy because TemporaryFolder only creates its root when the rule runs; calling newFolder at
     * construction would throw.
     */
    private val sync by lazy { ContentSync(activity.application, folder.newFolder("content")) }
    /**
     * Gets every call made on the fake ArticleFragmentView; the offline test counts its finish
     * calls.
     */
    private val viewCalls = mutableListOf<Call>()
    /**
     * Gets every call made on the fake SocialLoginCallbacks, where tag clicks land.
     */
    private val navigationCalls = mutableListOf<Call>()
    /**
     * Returned by the fake view's getLoadedContent; it stays null until a test assigns it.
     */
    private var leadMedia: Content? = null

    /**
     * Trampoline runs each task at once on the calling thread, so what accept triggers has already
     * happened when it returns.
     */
    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
        override fun ui(): Scheduler = Schedulers.trampoline()
    }

    /**
     * Its tag matches the one the tag test clicks, and its link sits on TestFlavorConfig's main
     * app domain.
     */
    private val article = ArticleUi(
        "42", "news", "c42", "https://www.example-post.co.uk/news/42", "Headline", null, null, null, null, null,
        null, null, "", 0L, listOf(Tag(7, "Harbourside")), emptyList(), false, false, false, 0, false, false, false
    )

    /**
     * Lazy so that it is built after the folder rule, since it reads sync.importer. The fake view
     * answers getActivity with the host and getLoadedContent with leadMedia, and null for anything
     * else. articleUi is set before the handler first uses the presenter.
     */
    private val controller by lazy {
        val repository = fake(ArticleRepository::class.java)
        // The same repository object goes to both the presenter and its ArticleLoadingInteractor.
        ArticleDetailPresenter(
            fake(ArticleFragmentView::class.java, viewCalls) { name, _ ->
                when (name) {
                    "getActivity" -> activity
                    "getLoadedContent" -> leadMedia
                    else -> null
                }
            },
            repository,
            sameThread,
            ArticleLoadingInteractor(
                repository, sameThread,
                ArticleTextStyles(ScreenDensity(activity), fake(TextSizes::class.java), FontProvider(activity))
            ),
            tapTagProcessor(fake(TopicDao::class.java)),
            RecordingAnalytics().component,
            fake(ContentJobManager::class.java),
            sync.importer,
            ImageRatioResolver(activity),
            FeatureDiscoveryController(ArrayMap(), FeatureDiscoveryPrefs(activity)) { 0L },
            fake(SocialLoginCallbacks::class.java, navigationCalls)
        ).also { it.articleUi = article }
    }

    private val handler by lazy { ArticleClickHandler(controller) }

    @After
    fun close() = sync.close()

    /**
     * Only type and subType vary, so each test picks its route by kind alone, with id 5 and other
     * fields fixed.
     */
    private fun content(type: String, subType: String? = null) =
        Content(5L, type, 1, null, "Media", null, null, null, null, null, 0, 0, "v1", null, 0L, subType, null)

    /** A media row showing the content, as the page's view holders bind it. */
    private fun row(content: Content) = ArticlePresenter().apply {
        // The bound presenter is what the row click events carry, so the handler reads the content
        // from it.
        bind(ArticleView(activity), article, content)
    }

    /**
     * nextStartedActivity removes the oldest started intent and gives null when none is left; only
     * its class name is compared.
     */
    private fun startedActivity(): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun galleries_openThePhotoGallery_fromTheRowAndFromTheLeadMedia() {
        handler.accept(ArticleEvent.PhotoGalleryClick(View(activity), row(content("gallery"))))
        assertEquals(PhotoGalleryActivity::class.java.name, startedActivity())

        // The lead-media route takes its content from the view's getLoadedContent, not from a row.
        leadMedia = content("gallery")
        handler.accept(ArticleEvent.LeadMediaClick(View(activity)))
        assertEquals(PhotoGalleryActivity::class.java.name, startedActivity())
    }

    @Test
    fun videos_openThePlayerOfTheirSubType() {
        // Sub type "jwplayer" picks JwPlayerActivity, and below "youtube" picks YoutubeActivity.
        handler.accept(ArticleEvent.VideoClick(View(activity), row(content("video", "jwplayer"))))
        assertEquals(JwPlayerActivity::class.java.name, startedActivity())

        leadMedia = content("video", "youtube")
        handler.accept(ArticleEvent.LeadMediaClick(View(activity)))
        assertEquals(YoutubeActivity::class.java.name, startedActivity())
    }

    @Test
    fun leadMediaOfAnotherKind_opensNothing() {
        // A lead image is not a gallery or video, so no intent is expected.
        leadMedia = content("image")
        handler.accept(ArticleEvent.LeadMediaClick(View(activity)))

        assertEquals(null, startedActivity())
    }

    @Test
    fun videosOffline_openNoPlayerAndTheViewReportsTheMissingNetwork() {
        // With no active network info, the connectivity manager reports the device as offline
        // before the click.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        handler.accept(ArticleEvent.VideoClick(View(activity), row(content("video", "jwplayer"))))

        assertEquals(null, startedActivity())
        // Other recorded view calls are filtered out; exactly one finish call is expected.
        assertEquals(listOf("finish"), viewCalls.map { it.method }.filter { it == "finish" })
    }

    @Test
    fun aTag_opensTheTagsTopicPage() {
        handler.accept(ArticleEvent.TagClick(Tag(7, "Harbourside")))

        // single fails on zero or several matches. The tag click must reach onProviderLogin once,
        // with the host, the key from TopicRepository.topicKeyFromTag and the tag's name.
        val opened = navigationCalls.single { it.method == "onProviderLogin" }
        assertEquals(listOf(activity, TopicRepository.topicKeyFromTag(Tag(7, "Harbourside")), "Harbourside"), opened.args)
    }

    @Test
    fun theAuthorsLine_showsTheNamedAuthorsInTheHost() {
        val named = Author("1", "Jo Reporter", null, null, null, false)
        // A name made only of a space counts as unnamed, so this author is dropped.
        val unnamed = Author("2", " ", null, null, null, false)

        handler.accept(ArticleEvent.AuthorsClick(View(activity), listOf(named, unnamed)))

        assertEquals(listOf(listOf(named)), activity.shownAuthors)
    }
}
