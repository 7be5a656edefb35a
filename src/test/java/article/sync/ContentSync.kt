/*
 * Builds the app's storage, network and job objects by hand over one database helper and a local
 * ContentApiServer serving files from a folder, so tests can run the config, topic and article
 * sync end to end. Files under the folder pass through Retrofit, with the app's Moshi setup, into
 * RemoteTopicFetcher and TopicProcessor, which store articles. After a topic sync, a content job
 * tagged ArticleContentWorker is queued, and ArticleContentImporter fills the content tables.
 * Properties are built top to bottom, so their order matters. close must be called to stop the
 * server, database and executor.
 */
package article.sync

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.article.storage.ArticleStoreImpl
import app.cache.ArticleCache
import app.cache.ContentCache
import app.cache.MirrorDatabaseHelper
import app.cache.OnboardingCache
import app.cache.TopicCache
import app.configsync.ConfigSyncProcessor
import app.configsync.OnboardingProcessor
import app.configsync.TopStoriesCountUpdater
import app.configsync.TopicsProcessor
import app.gallery.ContentTypeHelper
import app.gallery.GalleryImageContentTypeHelper
import app.gallery.OnboardingHelper
import app.gallery.PhotoGalleryContentTypeStore
import app.gallery.TopicDao
import app.remoteconfig.ConfigRepository
import fakes.fake
import io.reactivex.Single
import taptag.TapTagProcessor
import app.injection.RemoteConfigModule
import app.injection.RepositoryModule
import app.metrics.MetricsPrinter
import app.mirror.config.MirrorConfiguration
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.util.ContentDtoAdapterFactory
import com.jaltevio.news.remote.util.DefaultOnDataMismatchAdapter
import com.jaltevio.social.data.InstagramRemoteService
import com.squareup.moshi.Moshi
import config.AppInfo
import config.FlavorConfig
import contentapi.ContentApiServer
import contentcache.ArticleContentCache
import crash.TestCrashLogger
import features.FlavorFeaturesImpl
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import jobs.DefaultJobManager
import okhttp3.OkHttpClient
import records.TopicRecordBuilder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import schedulers.SchedulerProvider
import topic.sync.RemoteTopicFetcher
import topic.sync.TopicProcessor
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The config, topic and article sync as the app joins them, against the content API's stand-in
 * serving a folder (one the test writes, or the sample content), with WorkManager on a background
 * thread (its database refuses the main thread).
 */
class ContentSync(private val context: Context, folder: File) {

    /**
     * Started at construction, because retrofit and appInfo read its baseUrl further down.
     */
    val server = ContentApiServer(folder.toPath(), 0).apply { start() }
    val files = folder
    val helper = MirrorDatabaseHelper(context, TestCrashLogger())
    /**
     * Exposed so tests can query the processing cache against the same database.
     */
    val db = helper.writableDatabase
    val articles = ArticleStoreImpl(helper)
    val topics = TopicDao.TopicDaoImpl(helper)
    val contents = ContentTypeHelper(helper)
    val images = GalleryImageContentTypeHelper(helper)
    val galleries = PhotoGalleryContentTypeStore(helper, images)
    val processingCache = ArticleContentCache()
    val flavorConfig = TestFlavorConfig()
    /**
     * Must be declared before workManager: initWorkManager reads it, and a later declaration would
     * still be null at that point.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val workManager: WorkManager = initWorkManager()
    val jobs = DefaultJobManager(context)
    val mapper = FlavorFeaturesImpl(flavorConfig)
    val prefs = MirrorConfiguration(context)
    val onboarding = OnboardingHelper(helper)
    val topicCache = TopicCache(topics, MetricsPrinter())
    val onboardingCache = OnboardingCache(onboarding, topics)
    val articleCache = ArticleCache(topics, articles, MetricsPrinter())

    // The content API's parsing, as app.di.AppModule.provideMoshi builds it.
    private val moshi = Moshi.Builder()
        .add(ContentDtoAdapterFactory())
        .add(DefaultOnDataMismatchAdapter.newFactory(ArticleResponseDto::class.java, ArticleResponseDto.IGNORED, false))
        .build()
    /**
     * The "/" is added because Retrofit requires a base URL ending in a slash.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "/")
        .client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    val endpoints = retrofit.create(RemoteService.Endpoints::class.java)

    /**
     * The sync processor, fetcher and importer share one helper and one processing cache, so the
     * job sees what the sync stored.
     */
    val syncProcessor = ArticleSyncProcessor(
        articles, contents, galleries, images, mapper, jobs, processingCache, flavorConfig
    )
    val fetcher = RemoteTopicFetcher(
        endpoints,
        TopicProcessor(helper, articles, topics, syncProcessor, TestCrashLogger())
    )
    val importer = ArticleContentImporter(
        helper, articles,
        InstagramEmbedProcessor(retrofit.create(InstagramRemoteService.Endpoints::class.java), helper, contents, flavorConfig),
        galleries, images, contents, mapper, processingCache,
        ContentCache(contents, MetricsPrinter()), articleCache, TestCrashLogger()
    )

    /**
     * Points the config sync at the local server.
     */
    private val appInfo = AppInfo(1, "1.0", server.baseUrl(), false)

    // The repositories' background work runs on the calling thread.
    private val callingThread = object : SchedulerProvider() {
        // Only io is replaced; ui keeps the base provider's scheduler.
        override fun io(): Scheduler = Schedulers.trampoline()
    }

    /**
     * The config sync as app.injection's modules join it.
     */
    fun configRepository(flavorConfig: FlavorConfig = this.flavorConfig) = RepositoryModule.provideConfigRepository(
        callingThread, flavorConfig, endpoints,
        ConfigSyncProcessor(
            helper,
            RemoteConfigModule.providePreferencesProcessor(context, prefs, endpoints),
            OnboardingProcessor(onboarding, onboardingCache, topicCache),
            TopicsProcessor(topics, flavorConfig, TopStoriesCountUpdater(topics) { 35L })
        ),
        appInfo,
        prefs
    )

    val topicRepository = RepositoryModule.provideTopicRepository(
        fetcher, jobs, articleCache, onboardingCache, topicCache, appInfo, callingThread
    )

    private fun initWorkManager(): WorkManager {
        // Robolectric leaves the app's process name unset when the manifest's <application> holds
        // meta-data (a device sets it to the package name); WorkManager then takes this for a
        // secondary process and never runs the work.
        if (context.applicationInfo.processName == null) context.applicationInfo.processName = context.packageName
        // WorkManager keeps its instance in static fields, which outlive each test's application.
        for (name in arrayOf("sDefaultInstance", "sDelegatedInstance")) {
            // Clearing both static fields lets initialize run again, since WorkManager refuses to
            // initialize while an instance is set.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // Work and internal tasks share the executor, the same thread onWorkThread submits to.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(executor).setTaskExecutor(executor).build())
        return WorkManager.getInstance(context)
    }

    fun topicUrl(topicKey: String) = "${server.baseUrl()}/topics/$topicKey"

    /**
     * Serves a topic whose list holds the given article documents.
     */
    fun serveTopic(topicKey: String, vararg articleJson: String) {
        // The topics directory must exist before the file can be written.
        File(files, "topics").mkdirs()
        // The article documents are joined into the "included" array of one topic document.
        File(files, "topics/$topicKey.json").writeText("""{"included":[${articleJson.joinToString(",")}]}""")
    }

    fun addTopic(topicKey: String) {
        // The record's REST URL points at the local server, so sync(topicKey) fetches the file
        // written by serveTopic.
        topics.insertTopic(
            TopicRecordBuilder().key(topicKey).name(topicKey).type("default").category("sections")
                .restUrl(topicUrl(topicKey)).itemsCount(20).userSelection(true).build()
        )
    }

    /**
     * An empty eTag by default; tests may pass another eTag value.
     */
    fun sync(topicKey: String, eTag: String = "") =
        fetcher.fetchTopic(RemoteTopicFetcher.FetchRequest(topicUrl(topicKey), topicKey, eTag))

    /**
     * Blocks for up to 10 seconds for the job list.
     */
    fun contentJobs(): List<WorkInfo> =
        workManager.getWorkInfosByTag("ArticleContentWorker").get(10, TimeUnit.SECONDS)

    /**
     * Runs the block on WorkManager's thread, where its database may be read.
     */
    fun <T> onWorkThread(block: () -> T): T = executor.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    fun close() {
        server.stop()
        helper.close()
        executor.shutdownNow()
    }

    companion object {
        /**
         * Builds a topic's article document with fixed dates, a lead image whose URL ends in
         * "lead" plus the id, and the given blocks under "included".
         */
        fun article(id: Long, checksum: String, type: String = "news", included: String = "") = """
            {"data":{"id":$id,"type":"$type","attributes":{"createdDate":"2024-03-01T09:00:00.000Z",
              "publishedDate":"2024-03-01T09:30:00.000Z","lastModifiedDate":"2024-03-01T10:00:00.000Z",
              "checksum":"$checksum","title":"Article $id",
              "leadMedia":{"data":{"type":"image","id":9$id,"attributes":{"caption":"Lead $id"},
                "links":{"url":"https://img/lead$id.jpg"}}}}},
             "included":[$included]}"""
    }
}

/** The tag tap as the graph joins it, over [topics] and a synced config whose list API is [listApi]. */
fun tapTagProcessor(topics: TopicDao, listApi: String = "http://127.0.0.1/lists") =
    TapTagProcessor(topics, fake(ConfigRepository::class.java) { _, _ -> Single.just(listApi) }, TestFlavorConfig())

/**
 * Fixed flavour values; only podcastsEnabled varies, through the constructor. Its main domain
 * matches the article link used in ArticleClickHandlerTest.
 */
class TestFlavorConfig(private val podcastsEnabled: Boolean = true) : FlavorConfig {
    override fun getPlatform() = "android"
    override fun getPublicationId() = 1
    override fun getPublisherName() = "bristolpost"
    override fun getApiVersion() = "v1"
    override fun isPodcastsEnabled() = podcastsEnabled
    override fun getAppVersionCode() = 320
    override fun getFacebookAppId() = ""
    override fun getFacebookClientToken() = ""
    override fun isImageAlternatesEnabled() = false
    override fun getMainAppDomain() = "www.example-post.co.uk"
    override fun getAlternativeAppDomains() = arrayOf("example-post.co.uk")
    override fun getExpressDomain() = "express.test"
    override fun getBrandName() = "Example Post"
    override fun appName() = "Example Post"
    override fun getJwPlayerLicenseKey() = ""
    override fun getTermsConditions() = "https://www.example-post.co.uk/terms"
    override fun getPrivacyPolicy() = "https://www.example-post.co.uk/privacy"
    override fun getContactUsPostfix() = "/contact-us"
    override fun getEditorialComplaint() = "/complaints"
    override fun getCommentingHouseRules() = "/house-rules"
    override fun isTaboolaEnabled() = false
    override fun isCommentingEnabled() = true
    override fun isShareEnabled() = true
    override fun getBaseUrl() = "https://www.example-post.co.uk"
    override fun screenWidth() = 1080
    override fun isBookmarksEnabled() = true
    override fun getTeaserListSpans() = FlavorConfig.TeaserSpans(2, 2, 1)
    override fun getArticleWidgetId() = ""
    override fun getSharedDomain() = "example-post.co.uk"
    override fun getBuildFlavour() = "examplepost"
    override fun getTaboolaPublisherId() = ""
    override fun getPackageName() = "com.bristolpost"
    override fun getLogoResId() = 0
    override fun getAnalyticsAppName() = "Bristol Post"
    override fun getAnalyticsSiteOwner() = "bristolpost"
    override fun getPublisherLabel() = "bristolpost:"
}
