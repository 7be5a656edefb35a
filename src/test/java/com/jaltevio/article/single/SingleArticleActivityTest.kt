/*
 * Opens the single-article screen for an id and checks that the article arrives as the pager's
 * only page. TestApp answers Hilt's component lookups with proxies, so the screen's injection
 * reaches a component whose inject call runs the app.inject hook set in init. Init fills a
 * temporary folder with the sample config and one article document, refreshes the config and wires
 * a real article repository over the content store's parts. open() builds the screen from the
 * article intent and runs the main looper until idle before tests read the pager.
 */
package com.jaltevio.article.single

import android.app.Activity
import android.app.Application
import androidx.viewpager2.widget.ViewPager2
import app.injection.RepositoryModule
import article.ArticleRepositoryImpl
import article.sync.ArticleFetcher
import article.sync.ContentSync
import auth.AuthService
import bookmarks.BookmarkDao
import bookmarks.BookmarksRepository
import com.jaltevio.article.pager.ArticlePagerAdapter
import com.jaltevio.article.view.bottomtoolbar.BottomToolbarView
import common.ScaleMetrics
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import fakes.RecordingAnalytics
import fakes.fake
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Proxy
import network.NetworkChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import presentation.LoginView
import presentation.SocialLoginCallbacks
import com.bristolpost.R
import app.metrics.MetricsPrinter
import app.cache.ContentCache as StoredContents
import com.jaltevio.social.data.InstagramRemoteService
import article.sync.InstagramEmbedProcessor
import schedulers.SchedulerProvider
import topic.sync.TopicCursor
import topics.TopicRepository

/**
 * A link, a deep link or a notification opens one article by its id: the screen loads it from the
 * content API (its stand-in serving the sample config and an article document) and shows it as
 * its only page, with the bottom toolbar acting on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SingleArticleActivityTest.TestApp::class)
class SingleArticleActivityTest {

    /** The application's component chain as Hilt walks it, down to the screen's injector. */
    class TestApp : Application(), GeneratedComponentManager<Any> {
        /**
         * Set by the test's init; the innermost component calls it with the activity being
         * injected.
         */
        var inject: (SingleArticleActivity) -> Unit = {}

        /**
         * Each proxy answers every method with the next level: the app's component gives the
         * retained builder, that gives the retained component, and that gives the activity
         * component builder.
         */
        override fun generatedComponent(): Any =
            component(RETAINED_BUILDER_ENTRY_POINT) { _, _ ->
                component(ActivityRetainedComponentBuilder::class.java) { _, _ ->
                    component(ActivityRetainedComponent::class.java, ActivityComponentManager.ActivityComponentBuilderEntryPoint::class.java) { _, _ ->
                        activityComponentBuilder()
                    }
                }
            }

        /**
         * Builder methods named "activity" return the builder itself so chained builder calls keep
         * it. Any other method yields the activity component, whose methods call inject with their
         * first argument. lateinit lets the lambda refer to the builder before it is assigned.
         */
        private fun activityComponentBuilder(): Any {
            lateinit var builder: Any
            builder = component(ActivityComponentBuilder::class.java) { method, _ ->
                if (method == "activity") builder
                else component(ActivityComponent::class.java, SingleArticleComponent::class.java) { _, args ->
                    inject(args[0] as SingleArticleActivity)
                }
            }
            return builder
        }

        /** A generated component of the given types whose methods answer with [answer]. */
        private fun component(vararg types: Class<*>, answer: (String, List<Any?>) -> Any?): Any =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GeneratedComponent::class.java, *types)) { _, method, args ->
                answer(method.name, args?.toList() ?: emptyList())
            }

        private companion object {
            // Public, but nested in a package-private class that Kotlin cannot name.
            val RETAINED_BUILDER_ENTRY_POINT: Class<*> = Class.forName(
                "dagger.hilt.android.internal.managers.ActivityRetainedComponentManager\$ActivityRetainedComponentBuilderEntryPoint"
            )
        }
    }

    private val app = RuntimeEnvironment.getApplication() as TestApp
    /**
     * createTempFile reserves a unique name; deleting that file and making directories there turns
     * it into a folder.
     */
    private val folder = File.createTempFile("content", "").apply { delete(); mkdirs() }
    private val sync = ContentSync(app, folder)

    /**
     * Only io and ui run inline here; computation stays as the base class gives it.
     */
    private val sameThread = object : SchedulerProvider() {
        override fun io(): Scheduler = Schedulers.trampoline()
        override fun ui(): Scheduler = Schedulers.trampoline()
    }

    init {
        // The path is relative to the working directory the tests run in.
        File("content/sample/apps").copyRecursively(File(folder, "apps"))
        // The article API the sample config names: {articleApi}/{platform}/{version}/articles/{id}
        File(folder, "articles/android/320/articles").mkdirs()
        // Only id 1001 gets a document, so any other id finds nothing.
        File(folder, "articles/android/320/articles/1001.json").writeText(ContentSync.article(1001, "a1"))
        // Run after the files are in place so the config read from the folder names the article
        // API.
        sync.configRepository().refreshConfig()

        // The user-info stream never emits; every other auth method answers null.
        val auth = fake(AuthService::class.java) { name, _ -> if (name == "observeUserInfo") Observable.never<Any>() else null }
        // A real repository chain built over the content store's endpoints, caches and tables,
        // with only the Instagram endpoints faked.
        val articles = ArticleRepositoryImpl(
            RepositoryModule.provideArticleRepository(
                ArticleFetcher(sync.endpoints, sync.articles, sync.helper, sync.syncProcessor), sameThread, sync.prefs, sync.flavorConfig
            ),
            sync.articleCache, StoredContents(sync.contents, MetricsPrinter()), sync.articles, sync.contents, sync.galleries,
            InstagramEmbedProcessor(fake(InstagramRemoteService.Endpoints::class.java), sync.helper, sync.contents, sync.flavorConfig)
        )
        // Runs during the screen's injection: it sets analytics and schedulers directly and fills
        // the rest through the injector. The network checker reports a connection on every call.
        app.inject = { activity ->
            activity.analyticsComponent = RecordingAnalytics().component
            activity.schedulerProvider = sameThread
            SingleArticleInjector.injectArticleNavigatable(activity, fake(SocialLoginCallbacks::class.java))
            SingleArticleInjector.injectArticleRepository(activity, articles)
            SingleArticleInjector.injectAuthNavigation(activity, fake(LoginView::class.java))
            SingleArticleInjector.injectBookmarksRepository(activity, BookmarksRepository(fake(BookmarkDao::class.java), articles, auth, sameThread))
            SingleArticleInjector.injectFlavorConfig(activity, sync.flavorConfig)
            SingleArticleInjector.injectNetworkChecker(activity, object : NetworkChecker {
                override fun isNetworkAvailable() = true
            })
            SingleArticleInjector.injectSsoRepository(activity, auth)
            SingleArticleInjector.injectTopicLocker(activity, TopicCursor())
            SingleArticleInjector.injectTopicRepository(activity, fake(TopicRepository::class.java))
            SingleArticleInjector.injectUserPrefManager(activity, fake(ScaleMetrics::class.java))
        }
    }

    @After
    fun close() {
        // The store is closed before its folder is deleted.
        sync.close()
        folder.deleteRecursively()
    }

    /**
     * Only create() is run; idling the main looper afterwards delivers the result posted there, so
     * the pager is filled when this returns.
     */
    private fun open(articleId: String): SingleArticleActivity =
        Robolectric.buildActivity(SingleArticleActivity::class.java, SingleArticleActivity.createArticleIntent(app, articleId))
            .create().get()
            // The article arrives on the main thread.
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Null while no adapter has been set on the pager.
     */
    private val Activity.page: ArticlePagerAdapter?
        get() = findViewById<ViewPager2>(R.id.article_pager).adapter as ArticlePagerAdapter?

    @Test
    fun anArticleIdTheApiHas_isLoadedAndShownAsTheOnlyPage() {
        val activity = open("1001")

        // The article id yields exactly one page.
        assertEquals(1, activity.page!!.itemCount)
        // The headline comes from the document ContentSync.article(1001, "a1") wrote.
        assertEquals("Article 1001", activity.page!!.getArticle(0)!!.headline)
        // The bottom toolbar describes itself by the same headline, so it acts on the loaded
        // article.
        assertEquals("Article 1001", activity.findViewById<BottomToolbarView>(R.id.article_detail_bottom_toolbar).contentDescription)
    }

    @Test
    fun anArticleIdTheApiDoesNotHave_showsNoPage() {
        // No document exists for "404", so the pager never gets an adapter.
        val activity = open("404")

        assertNull(activity.page)
    }
}
