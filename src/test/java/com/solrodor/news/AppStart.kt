package com.solrodor.news

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkManagerImpl
import authservices.ProfileStorageImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jaltevio.podcast.service.PodcastsService
import com.loginradius.androidsdk.resource.LoginUtil
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import contentapi.ContentApiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import sso.UserInfo
import java.io.File

/**
 * The app as a user starts it in the jobs' tests: MirrorApp (the tests' @Config application), the
 * content API's stand-in on src/test/content and the main screen from the launcher.
 */
object AppStart {
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the content API's stand-in; stop() ends it. WorkManager keeps its instance in
     * static fields, which outlive each test's application: both clear it (StartupReset clears
     * androidx.startup's).
     */
    fun server(): ContentApiServer {
        resetWorkManager()
        bindPodcasts()
        return ContentApiServer(File("src/test/content").toPath(), 8080).apply { start() }
    }

    fun stop(server: ContentApiServer) {
        server.stop()
        resetWorkManager()
    }

    /** The podcast service that the app's media browsers are bound to (see bindPodcasts). */
    lateinit var podcasts: PodcastsService

    /**
     * Robolectric creates no service on bindService (it hands the connection a null binder, on
     * which the media browser fails): the app's own PodcastsService is created and answers it.
     */
    fun bindPodcasts() {
        podcasts = Robolectric.buildService(PodcastsService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PodcastsService::class.java), podcasts.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
    }

    private fun resetWorkManager() {
        for (name in arrayOf("sDefaultInstance", "sDelegatedInstance")) ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, name, null)
    }

    /** A reader signed in with LoginRadius: a stored profile and an access token. */
    fun signIn() {
        LoginUtil(app).setLogin("token-1")
        ProfileStorageImpl(app).saveUser(UserInfo("u1", "Reader", "reader@example.org", "", true))
    }

    fun idle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    /** The main screen, once the config's topics show as its tabs. */
    fun main(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainMirrorActivity {
        val main = Robolectric.buildActivity(MainMirrorActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 15_000
        while (tabs(main).isEmpty() && System.currentTimeMillis() < end) idle(200)
        idle(500)
        return main
    }

    fun tab(main: MainMirrorActivity, item: Int) {
        main.findViewById<BottomNavigationView>(com.bristolpost.R.id.bnvMain).selectedItemId = item
        idle(2000)
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get().also { idle(2500) }

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(a: Activity) = texts(a.window.decorView)

    fun texts(root: View) = views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }

    /** The My News page on screen: the pager's current page (its neighbours are laid out beside it, off screen). */
    fun page(main: MainMirrorActivity): View {
        val pager = main.findViewById<ViewPager2>(com.bristolpost.R.id.topicsViewPager)
        return (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
    }

    fun tabs(a: Activity) = views(a.window.decorView).filterIsInstance<TabLayout>().firstOrNull()
        ?.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }.orEmpty()

    /** The shown view with the text, or the nearest parent that takes clicks. */
    fun clickable(a: Activity, text: String): View = clickable(a.window.decorView, text)

    fun clickable(root: View, text: String): View {
        var v = views(root).first { it.isShown && (it as? TextView)?.text?.toString() == text }
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        return v
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The activities started since the last call, by class name. */
    fun started(): List<String> = generateSequence { nextStarted() }.map { it.component!!.className }.toList()
}
