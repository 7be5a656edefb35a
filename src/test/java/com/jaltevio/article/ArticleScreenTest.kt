/*
 * Drives the article screens end to end under Robolectric. Before each test, a local
 * ContentApiServer serves the sample content, the main activity starts, and article 1009 opens in
 * SingleArticleActivity. The activity starts recorded during that setup are then cleared, so
 * intent checks see only what the test triggers. The helpers find views by their shown text: they
 * scroll the article's largest list until the text appears, click the nearest clickable ancestor,
 * or open the News tab's first teaser into the pager screen. AppStart.idle is called between
 * steps; the tests then check started intents, dialogs, fragments, shown texts and saved
 * preferences.
 */
package com.jaltevio.article

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.authorbio.AuthorBioDialog
import article.detail.ArticleNavigator
import app.contentcache.ArticleDetailContentAdapter
import app.followed.model.FollowedItem
import com.bristolpost.R
import androidx.viewpager2.widget.ViewPager2
import com.jaltevio.article.fragment.leadmedia.LeadMediaFragment
import com.jaltevio.article.pager.ArticleDetailActivity
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.discover.followed_content.FollowedContentActivity
import com.jaltevio.gallery.list.PhotoGalleryActivity
import com.jaltevio.video.jwplayer.JwPlayerActivity
import com.jaltevio.video.youtube.YoutubeActivity
import com.solrodor.news.AppStart
import com.solrodor.news.MirrorApp
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import contentapi.ContentApiServer
import login.LoginDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import userprefs.UserPrefManager
import java.io.File

/** The article screen's jobs, on an article opened by id under MirrorApp against content/sample. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class ArticleScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The port is fixed at 8080, so only one such server can run at a time; stop() hands the
     * server to AppStart.stop after each test.
     */
    private val server = ContentApiServer(File("content/sample").toPath(), 8080)
    private lateinit var main: MainMirrorActivity
    private lateinit var article: FragmentActivity

    @Before
    fun open() {
        server.start()
        AppStart.bindPodcasts()
        // The main activity is started before the article, and teaser() later reads its shown
        // texts.
        main = Robolectric.buildActivity(MainMirrorActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        AppStart.idle(1500)
        article = Robolectric.buildActivity(SingleArticleActivity::class.java, SingleArticleActivity.createArticleIntent(app, "1009")).setup().get()
        AppStart.idle(2500)
        // Clears the starts recorded during setup, so nextStartedActivity returns only the intents
        // the test triggers.
        shadowOf(app).clearNextStartedActivities()
    }

    @After
    fun stop() = AppStart.stop(server)

    /** Scrolls the article's list until the text [text] shows, and gives its view. */
    private fun scrollTo(text: String): View {
        // The RecyclerView with the most adapter items is taken as the article body; the !! fails
        // if the screen has none.
        val list = AppStart.views(article.window.decorView).filterIsInstance<RecyclerView>().maxByOrNull { it.adapter?.itemCount ?: 0 }!!
        fun find() = AppStart.views(article.window.decorView).firstOrNull { it.isShown && (it as? TextView)?.text?.toString()?.contains(text) == true }
        var position = 0
        // Scrolls one position at a time until the text is shown or every position has been tried.
        // For example, with 12 items it stops at position 12 at the latest, and find()!! then
        // fails if the text never appeared.
        while (find() == null && position < list.adapter!!.itemCount) { list.scrollToPosition(position++); AppStart.idle(200) }
        return find()!!
    }

    /** Taps the shown text [text] (its nearest clickable parent) and returns the screen it started. */
    private fun tap(text: String): Intent? {
        var v = scrollTo(text)
        // The click may be handled by a row rather than by the TextView itself, so this climbs to
        // the first ancestor with a click listener; at the root it clicks the root.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        AppStart.idle(2500)
        // Null when the tap started no activity.
        return shadowOf(app).nextStartedActivity
    }

    private fun toolbar(id: Int, screen: FragmentActivity = article) {
        screen.findViewById<View>(id).performClick()
        AppStart.idle(1000)
    }

    /** Opens the News tab's first teaser, as a reader taps it on the main screen. */
    private fun teaser(): ArticleDetailActivity {
        // Checks up to 50 times for the teaser headline to appear before clicking it.
        repeat(50) { if ("Harbourside flood defences open" !in AppStart.texts(main)) AppStart.idle(200) }
        AppStart.clickable(main, "Harbourside flood defences open").performClick()
        return AppStart.open(ArticleDetailActivity::class.java, AppStart.nextStarted()!!)
    }

    @Test
    fun share_startsAChooserWithTheArticlesUrl() {
        toolbar(R.id.article_detail_bottom_toolbar_share)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("harbourside-flood-defences-1009"))
        // A null second read shows that the tap started exactly one chooser.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun share_onASwipedToPage_oneTapStartsOneChooser() {
        val pager = teaser()
        // Moves the pager to its second page, then clears the starts the swipe caused, so only the
        // share tap's starts are counted.
        AppStart.views(pager.window.decorView).filterIsInstance<ViewPager2>().single().currentItem = 1
        AppStart.idle(1500)
        shadowOf(app).clearNextStartedActivities()
        toolbar(R.id.article_detail_bottom_toolbar_share, pager)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun links_anOwnSitePageOpensInTheApp_andAnArticleNotYetStoredOpensOnceFetched() {
        val navigator = article as ArticleNavigator
        val page = app.getString(R.string.base_url) + "/whats-on/"
        // A page under the app's own base URL is opened in an in-app screen that receives the URL
        // in EXTERNAL_ARTICLE_URL.
        navigator.openWebPage(page, false)
        AppStart.idle(1000)
        assertEquals(page, shadowOf(app).nextStartedActivity?.getStringExtra("EXTERNAL_ARTICLE_URL"))

        // An article given by URL and id must end in SingleArticleActivity once it has been
        // fetched.
        navigator.openArticle(app.getString(R.string.base_url) + "/news/harbourside-flood-defences-1009", "1009")
        AppStart.idle(2500)
        assertEquals(SingleArticleActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun leadImageCredit_showsUnderTheLeadMediaOfAnArticleThatHasOne() {
        assertTrue(AppStart.texts(article).contains("Image: Harbour Trust"))
        // The teaser's article has no credit, so no shown text may start with "Image: ".
        assertTrue(AppStart.texts(teaser()).none { it.startsWith("Image: ") })
    }

    @Test
    fun rowsSpanTheList_andTheLeadImageShowsOnce_withItsCaptionInTheLeadRow() {
        val page = teaser()
        val list = AppStart.views(page.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown && it.adapter is ArticleDetailContentAdapter }
        // Scrolls to each position in turn so that its view holder exists, then lists the
        // positions whose row shows exactly this text.
        fun rowsWith(text: String) = (0 until list.adapter!!.itemCount).filter { position ->
            list.scrollToPosition(position); AppStart.idle(100)
            AppStart.views(list.findViewHolderForAdapterPosition(position)!!.itemView).any { it.isShown && (it as? TextView)?.text == text }
        }
        // The caption shows only in row 0, the lead row, and is not repeated in the body.
        assertEquals(listOf(0), rowsWith("The new flood wall"))
        val imageRow = list.findViewHolderForAdapterPosition(rowsWith("Workers on the wall").single())!!.itemView
        list.scrollToPosition(0); AppStart.idle(100)
        val leadRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(leadRow is LeadMediaFragment)
        // The lead row and a body image row must both be as wide as the list.
        assertEquals(listOf(list.width, list.width), listOf(leadRow.width, imageRow.width))
    }

    @Test
    fun textSize_okRebindsTheParagraphsAndKeepsTheStep() {
        // Reads the text size in sp: the pixel size divided by the scaled density. A seekbar step
        // of 4 followed by OK must therefore show as exactly 4 sp more, and 4 must be saved as the
        // scale adjustment.
        fun paragraphSp() = (scrollTo("The harbourside flood defences opened on Friday.") as TextView).let { it.textSize / it.resources.displayMetrics.scaledDensity }
        val before = paragraphSp()
        toolbar(R.id.article_detail_bottom_toolbar_text_resize)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<DiscreteSeekBar>(R.id.text_size_seekbar)!!.progress = 4
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(1000)
        assertEquals(before + 4, paragraphSp(), 0.01f)
        assertEquals(4, UserPrefManager(app).getScaleAdjustment())
    }

    @Test
    fun bookmark_signedOut_asksToSignIn() {
        toolbar(R.id.article_detail_bottom_toolbar_bookmarks)
        // A signed-out bookmark tap adds a LoginDialogFragment.
        assertTrue(article.supportFragmentManager.fragments.any { it is LoginDialogFragment })
    }

    @Test
    fun byline_opensTheAuthorsBioFromTheContentApi_andFollowingAddsTheAuthorToTheFollowed() {
        // Signs in before the byline tap, so the follow step runs for a signed-in reader.
        AppStart.signIn()
        tap("Sam Reporter")
        // single() requires exactly one bio dialog to be open.
        val dialog = article.supportFragmentManager.fragments.filterIsInstance<AuthorBioDialog>().single()
        AppStart.idle(2000)
        assertEquals("Sam covers the harbourside and the city council.", dialog.requireView().findViewById<TextView>(R.id.bio).text.toString())

        dialog.requireView().findViewById<View>(R.id.follow_button).performClick()
        AppStart.idle(2000)
        // Opens the followed list on its tag view to check that the author was added.
        val followed = AppStart.open(FollowedContentActivity::class.java, FollowedContentActivity.buildIntent(app, FollowedItem.ItemType.TagType))
        assertTrue(AppStart.texts(followed).contains("Sam Reporter"))
    }

    @Test
    fun factboxShows_galleryAndVideoItemsOpenTheirScreens_andThePlayersShowTheirErrors() {
        // scrollTo fails the test if the factbox text never shows, so this line alone checks the
        // factbox.
        scrollTo("The wall is 2 km long.")
        val gallery = tap("The wall at dawn")
        assertEquals(PhotoGalleryActivity::class.java.name, gallery?.component?.className)
        // Launches the intent from the gallery tap and checks that a caption from the gallery
        // shows.
        val photos = Robolectric.buildActivity(PhotoGalleryActivity::class.java, gallery).setup().get()
        AppStart.idle(1500)
        assertNotNull(AppStart.views(photos.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == "The wall at night" })

        val jw = tap("The wall on film")!!
        assertEquals(JwPlayerActivity::class.java.name, jw.component?.className)
        val jwScreen = AppStart.open(JwPlayerActivity::class.java, jw)
        // Each player screen must show this message instead of playing the video.
        assertTrue(AppStart.texts(jwScreen).contains("The JW Player SDK is not part of this build: the video cannot be played."))

        val youtube = tap("The wall from the air")!!
        assertEquals(YoutubeActivity::class.java.name, youtube.component?.className)
        val youtubeScreen = AppStart.open(YoutubeActivity::class.java, youtube)
        assertTrue(AppStart.texts(youtubeScreen).contains("The YouTube service is missing on this device: the video cannot be played."))
    }
}
