package app.di2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.solrodor.news.MirrorApp;
import com.solrodor.news.initializer.AdIdHelperInitializer;
import com.solrodor.news.initializer.AnalyticsInitializer;
import com.solrodor.news.initializer.DatabaseResetterInitializer;
import com.solrodor.news.initializer.MigrationsInitializer;
import com.solrodor.news.initializer.PodcastInitializer;
import com.solrodor.news.initializer.RemoteConfigInitializer;
import com.solrodor.news.initializer.ShortcutsInitializer;
import com.solrodor.news.initializer.TeaserInitializer;
import com.solrodor.news.initializer.UrbanAirshipInitializer;
import com.solrodor.news.initializer.UserIdInitializer;
import com.solrodor.news.ui.externallink.ExternalLinkActivity;
import com.solrodor.news.ui.linkdispatcher.LinkDispatcherActivity;
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity;
import com.jaltevio.article.fragment.MirrorWebView;
import com.jaltevio.article.fragment.DeepLinkWebView;
import com.jaltevio.article.fragment.MirrorWebViewMembersInjector;
import com.jaltevio.article.pager.ArticleDetailActivity;
import com.jaltevio.article.single.SingleArticleActivity;
import com.jaltevio.auth.data.api.LoginRadiusRemoteService;
import com.jaltevio.auth.email.LoginEmailActivity;
import com.jaltevio.auth.email.LoginOrRegisterActivity;
import com.jaltevio.auth.email.RegisterActivity;
import com.jaltevio.auth.email.RegisterEmailActivity;
import com.jaltevio.auth.email.LoginOrRegisterMembersInjector;
import com.jaltevio.auth.email.RegisterMembersInjector;
import com.jaltevio.auth.email.RegisterEmailMembersInjector;
import com.jaltevio.auth.forgotpassword.JaltevioForgotPasswordActivity;
import com.jaltevio.bookmarks.ui.BookmarksFragment;
import com.jaltevio.bookmarks.ui.BookmarksViewModel;
import com.jaltevio.bookmarksdb.BookmarksDatabase;
import com.jaltevio.comments.data.remote.VfCommentsApiV4;
import com.jaltevio.discover.DiscoverFragment;
import com.jaltevio.discover.followed_content.FollowedContentActivity;
import com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel;
import com.jaltevio.discover.followed_content.FollowedContentMembersInjector;
import com.jaltevio.discover.followed_content.tags.PelroTecViewModel;
import com.jaltevio.discover.DiscoverConfig;
import com.jaltevio.gallery.detail.PhotoDetailActivity;
import com.jaltevio.gallery.list.PhotoGalleryActivity;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsActivity;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthActivity;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel;
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigActivity;
import com.jaltevio.myaccount.ui.feedback.FeedbackActivity;
import com.jaltevio.myaccount.ui.feedback.FeedbackFragment;
import com.jaltevio.myaccount.ui.feedback.FeedbackViewModel;
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragment;
import com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel;
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragmentTags;
import com.jaltevio.myaccount.ui.profile.ProfileActivity;
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity;
import com.jaltevio.news.data.util.AppLaunchReceiver;
import com.jaltevio.news.remote.RemoteService;
import com.jaltevio.news.remote.di.RemoteDaggerModule_ProvideRemoteServiceEndpointsFactory;
import com.jaltevio.social.data.InstagramRemoteService;
import com.jaltevio.topic.ui.pager.TopicsPagerFragment;
import com.jaltevio.topic.ui.pager.TopicsPagerViewModel;
import com.jaltevio.topic.ui.single.SingleTopicActivity;
import com.jaltevio.tutorial.ui.TutorialActivity;
import com.jaltevio.tutorial.ui.TutorialViewModel;
import com.jaltevio.video.jwplayer.JwPlayerActivity;
import com.jaltevio.video.jwplayer.JwPlayerViewModel;
import com.squareup.moshi.Moshi;

import article.sync.ArticleContentImporter;
import article.sync.InstagramEmbedProcessor;
import article.sync.ArticleRepository;

import app.topic.teasers.TopicFragment;
import app.topic.teasers.TopicFragmentMembersInjector;

import java.util.Map;
import java.util.Set;

import bookmarks.BookmarksRepository;

import app.authorbio.AuthorsFollowDialog;
import app.authorbio.DialogFieldSetters;

import app.configsync.ConfigSyncProcessor;
import app.configsync.TopStoriesCountUpdater;

import okhttp3.OkHttpClient;

import topic.sync.TopicRepository;

import app.gallery.TopicDao;

import app.di.auth.UserValidationModule;

/**
 * Dependency graph of the app: holds the application-wide bindings and builds the
 * retained, activity, view model, fragment and view scopes on top of them.
 */
public final class AppComponent extends AppSingletonComponent {
    private inject.InstanceProvider<article.sync.ArticleSyncProcessor> articleSyncProcessorProvider;
    private inject.InstanceProvider<database.ArticleListStore> articleListStoreProvider;
    private inject.InstanceProvider<InstagramRemoteService.Endpoints> instagramEndpointsProvider;
    private inject.InstanceProvider<content.ContentRepositoryImpl> contentRepositoryImplProvider;
    private inject.InstanceProvider<content.ContentRepository> contentRepositoryProvider;
    private inject.InstanceProvider<analytics.AnalyticsTracker> analyticsTrackerProvider;
    private inject.InstanceProvider<session.SessionPreferences> sessionPreferencesProvider;
    private inject.InstanceProvider<LoginRadiusRemoteService.Endpoints> loginRadiusEndpointsProvider;
    private inject.InstanceProvider<login.LoginRadiusClient> loginRadiusClientProvider;
    private inject.InstanceProvider<user.UserRepository> userRepositoryProvider;
    private inject.InstanceProvider<device.InstallInfo> installInfoProvider;
    private inject.InstanceProvider<ads.AdIdHelper> adIdHelperProvider;
    private inject.InstanceProvider<prefs.UserPreferences> userPreferencesProvider;
    private inject.InstanceProvider<TopStoriesCountUpdater> topStoriesCountUpdaterProvider;
    private inject.InstanceProvider<reading.ReadingSettings> readingSettingsProvider;
    private inject.InstanceProvider<sharing.ShareLauncher> shareLauncherProvider;
    private inject.InstanceProvider<images.ImageLoader> imageLoaderProvider;
    private inject.InstanceProvider<follow.FollowRepositoryImpl> followRepositoryImplProvider;
    private inject.InstanceProvider<follow.FollowRepository> followRepositoryProvider;
    private inject.InstanceProvider<network.ConnectionMonitor> connectionMonitorProvider;
    private inject.InstanceProvider<VfCommentsApiV4> commentsApiProvider;
    private inject.InstanceProvider<commentsdata.CommentsRepository> commentsRepositoryProvider;
    private inject.InstanceProvider<core.ResourceProvider> resourcesProvider;
    private inject.InstanceProvider<video.VideoPlayerPool> videoPlayerPoolProvider;
    private inject.InstanceProvider<navigation.AccountNavigator> accountNavigatorProvider;
    private inject.InstanceProvider<topic.sync.SyncStatus> syncStatusProvider;
    private inject.InstanceProvider<health.DbHealthPreferences> dbHealthPreferencesProvider;
    private inject.InstanceProvider<app.configsync.ConfigDownloader> configDownloaderProvider;
    private inject.InstanceProvider<appconfig.AppConfigService> appConfigServiceProvider;
    private inject.InstanceProvider<BookmarksDatabase> bookmarksDatabaseProvider;
    private inject.InstanceProvider<BookmarksRepository> bookmarksRepositoryProvider;
    private inject.InstanceProvider<health.StartupTracker> startupTrackerProvider;
    private inject.InstanceProvider<pageviews.PageViewCounter> pageViewCounterProvider;
    private inject.InstanceProvider<core.AppConfig> appConfigProvider;
    private inject.InstanceProvider<embeds.EmbedRenderer.Factory> embedRendererFactoryProvider;
    private inject.InstanceProvider<core.BuildInfo> buildInfoProvider;
    private inject.InstanceProvider<adconfig.AdConfig> adConfigProvider;
    private inject.InstanceProvider<OkHttpClient> okHttpClientProvider;
    private inject.InstanceProvider<media.MediaConfig> mediaConfigProvider;
    private inject.InstanceProvider<RemoteService.Endpoints> remoteServiceEndpointsProvider;
    private inject.InstanceProvider<com.jaltevio.discover.DiscoverAnalytics> discoverAnalyticsProvider;
    private inject.InstanceProvider<core.AppDispatchers> appDispatchersProvider;
    private inject.InstanceProvider<followedcontent.FollowedContentRepository> followedContentRepositoryProvider;
    private inject.InstanceProvider<database.NewsDatabase> newsDatabaseProvider;
    private inject.InstanceProvider<DiscoverConfig> discoverConfigProvider;
    private inject.InstanceProvider<Moshi> moshiProvider;
    private inject.InstanceProvider<app.topic.teasers.TeaserAdvertController.AdSource> teaserAdSourceProvider;
    private inject.InstanceProvider<app.article.storage.ArticleStore> articleStoreProvider;
    private inject.InstanceProvider<tutorialdata.TutorialRepository> tutorialRepositoryProvider;
    private inject.InstanceProvider<TopicDao> topicDaoProvider;
    private inject.InstanceProvider<parsing.ContentParser> contentParserProvider;
    private inject.InstanceProvider<files.FileStorage> fileStorageProvider;
    private inject.InstanceProvider<mapping.ArticleMapper> articleMapperProvider;
    private inject.InstanceProvider<database.TopicArticleStore> topicArticleStoreProvider;
    private inject.InstanceProvider<app.gallery.CategoryDao> categoryDaoProvider;
    private inject.InstanceProvider<database.TopicCategoryStore> topicCategoryStoreProvider;
    private inject.InstanceProvider<database.TopicStore> topicStoreProvider;
    private inject.InstanceProvider<logging.AppLogger> appLoggerProvider;
    private inject.InstanceProvider<TopicRepository> topicRepositoryProvider;
    private inject.InstanceProvider<topics.TopicManagerImpl> topicManagerImplProvider;
    private inject.InstanceProvider<topics.TopicManager> topicManagerProvider;
    /**
     * SwitchingProvider and the scope classes are static nested classes, so they reach this graph
     * through this explicit reference rather than an outer-instance link.
     */
    private final AppComponent appComponent = this;
    private final contextmodule.AppContextModule appContextModule;
    private final flavor.FlavorModule flavorModule;
    private final tutorialmodule.TutorialModule tutorialModule;

    /**
     * Injecting this initializer builds a MigrationRunner, which on first use also builds the
     * content repository and AppConfig.
     */
    @CanIgnoreReturnValue
    private MigrationsInitializer injectMigrationsInitializerMembers(MigrationsInitializer initializer) {
        initializerinjection.MigrationsInitializerMembersInjector.injectMigrationRunner(initializer, migrationRunner());
        return initializer;
    }

    /**
     * StartupTracker (case 0) has no dependencies, so injecting the application object builds
     * nothing else.
     */
    @CanIgnoreReturnValue
    private MirrorApp injectMirrorAppMembers(MirrorApp app) {
        MirrorAppMembersInjector.injectStartupTracker(app, startupTrackerProvider.get());
        return app;
    }

    /**
     * The first injection builds the topic manager and content repository if they do not exist
     * yet. Each get() returns the cached instance afterwards.
     */
    @CanIgnoreReturnValue
    private PodcastInitializer injectPodcastInitializerMembers(PodcastInitializer initializer) {
        initializerinjection.PodcastInitializerMembersInjector.injectAppConfig(initializer, appConfigProvider.get());
        initializerinjection.PodcastInitializerMembersInjector.injectTopicManager(initializer, topicManagerProvider.get());
        initializerinjection.PodcastInitializerMembersInjector.injectContentRepository(initializer, contentRepositoryProvider.get());
        initializerinjection.PodcastInitializerMembersInjector.injectAnalyticsTracker(initializer, analyticsTrackerProvider.get());
        initializerinjection.PodcastInitializerMembersInjector.injectAppLogger(initializer, appLoggerProvider.get());
        return initializer;
    }

    @CanIgnoreReturnValue
    private RemoteConfigInitializer injectRemoteConfigInitializerMembers(RemoteConfigInitializer initializer) {
        initializerinjection.RemoteConfigInitializerMembersInjector.injectAppLogger(initializer, appLoggerProvider.get());
        initializerinjection.RemoteConfigInitializerMembersInjector.injectUserPreferences(initializer, userPreferencesProvider.get());
        initializerinjection.RemoteConfigInitializerMembersInjector.injectTopicDao(initializer, topicDaoProvider.get());
        // The background dispatcher comes straight from its factory on each injection; no provider
        // caches it.
        initializerinjection.RemoteConfigInitializerMembersInjector.injectBackgroundDispatcher(initializer,
                coremodule.ProvideBackgroundDispatcherFactory.provideBackgroundDispatcher());
        initializerinjection.RemoteConfigInitializerMembersInjector.injectTopStoriesCountUpdater(initializer,
                topStoriesCountUpdaterProvider.get());
        return initializer;
    }

    @CanIgnoreReturnValue
    private ShortcutsInitializer injectShortcutsInitializerMembers(ShortcutsInitializer initializer) {
        initializerinjection.ShortcutsInitializerMembersInjector.injectTopicManager(initializer, topicManagerProvider.get());
        initializerinjection.ShortcutsInitializerMembersInjector.injectAppLogger(initializer, appLoggerProvider.get());
        return initializer;
    }

    @CanIgnoreReturnValue
    private TeaserInitializer injectTeaserInitializerMembers(TeaserInitializer initializer) {
        initializerinjection.TeaserInitializerMembersInjector.injectUserPreferences(initializer, userPreferencesProvider.get());
        return initializer;
    }

    @CanIgnoreReturnValue
    private UrbanAirshipInitializer injectUrbanAirshipInitializerMembers(UrbanAirshipInitializer initializer) {
        // pushTagManager() is built per injection, separate from the ones used by followed content
        // and notification settings.
        initializerinjection.UrbanAirshipInitializerMembersInjector.injectPushTagManager(initializer, pushTagManager());
        initializerinjection.UrbanAirshipInitializerMembersInjector.injectAnalyticsTracker(initializer, analyticsTrackerProvider.get());
        return initializer;
    }

    @CanIgnoreReturnValue
    private UserIdInitializer injectUserIdInitializerMembers(UserIdInitializer initializer) {
        initializerinjection.UserIdInitializerMembersInjector.injectUserRepository(initializer, userRepositoryProvider.get());
        // As for the remote config initializer, the dispatcher is taken from its factory without a
        // cache.
        initializerinjection.UserIdInitializerMembersInjector.injectBackgroundDispatcher(initializer,
                coremodule.ProvideBackgroundDispatcherFactory.provideBackgroundDispatcher());
        initializerinjection.UserIdInitializerMembersInjector.injectAnalyticsTracker(initializer, analyticsTrackerProvider.get());
        return initializer;
    }

    /**
     * New per call. Each processor also gets a new ArticleDao and, through it, a new TimeSource.
     */
    private InstagramEmbedProcessor instagramEmbedProcessor() {
        return new InstagramEmbedProcessor(instagramEndpointsProvider.get(), newsDatabaseProvider.get(), articleDao(),
                appConfigProvider.get());
    }

    /**
     * Built per call from the cached BuildInfo. Every DAO or store that takes a TimeSource gets
     * its own.
     */
    private timing.TimeSource timeSource() {
        return databasemodule.ProvideTimeSourceFactory.provideTimeSource(buildInfoProvider.get());
    }

    /**
     * New per call. Only MigrationsInitializer receives one.
     */
    private migrations.MigrationRunner migrationRunner() {
        return new migrations.MigrationRunner(contextmodule.ProvideContextFactory.provideContext(appContextModule),
                contentRepositoryProvider.get(), appConfigProvider.get());
    }

    private app.gallery.ArticleImageDao articleImageDao() {
        return new app.gallery.ArticleImageDao(newsDatabaseProvider.get(), imageDao());
    }

    private usecases.GetDeviceId getDeviceId() {
        return app.di.auth.ProvideGetDeviceIdFactory.provideGetDeviceId(
                contextmodule.ProvideContextFactory.provideContext(appContextModule));
    }

    private usecases.RefreshToken refreshToken() {
        return app.di.auth.ProvideRefreshTokenFactory.provideRefreshToken(loginRadiusClientProvider.get());
    }

    private registration.RegisterUser registerUser() {
        return app.di.auth.ProvideRegisterUserFactory.provideRegisterUser(loginRadiusClientProvider.get(), tokenStorage(),
                appLoggerProvider.get());
    }

    /**
     * Built anew on every call, with its own ArticleDao, ArticleImageDao and ImageDao.
     * articleImageDao() builds a further ImageDao internally, so one importer ends up holding two
     * distinct ImageDao objects over the same NewsDatabase.
     */
    private ArticleContentImporter articleContentImporter() {
        return new ArticleContentImporter(articleStoreProvider.get(), articleDao(), articleImageDao(), imageDao(),
                contentParserProvider.get(), fileStorageProvider.get(), articleMapperProvider.get(), appConfigProvider.get());
    }

    private ConfigSyncProcessor configSyncProcessor() {
        return new ConfigSyncProcessor(newsDatabaseProvider.get(), configDownloaderProvider.get(), topicConfigWriter(),
                topStoriesConfigWriter());
    }

    /**
     * New per call. The topic repository's syncer (through topicFetcher()) and the receiver's
     * syncer are different objects.
     */
    private topic.sync.TopicSyncer topicSyncer() {
        return new topic.sync.TopicSyncer(newsDatabaseProvider.get(), articleStoreProvider.get(), topicDaoProvider.get(),
                articleContentImporter(), appDispatchersProvider.get());
    }

    private usecases.GetLoginState getLoginState() {
        return app.di.auth.ProvideGetLoginStateFactory.provideGetLoginState(
                contextmodule.ProvideContextFactory.provideContext(appContextModule));
    }

    private app.topic.teasers.TeaserAdvertController teaserAdvertController() {
        return topicmodule.ProvideTeaserAdvertControllerFactory.provideTeaserAdvertController(teaserAdSourceProvider.get(),
                appLoggerProvider.get());
    }

    private topic.sync.TopicFetcher topicFetcher() {
        return new topic.sync.TopicFetcher(remoteServiceEndpointsProvider.get(), topicSyncer());
    }

    /**
     * New per call. The factory receives only the cached logger.
     */
    private push.PushTagManager pushTagManager() {
        return pushmodule.ProvidePushTagManagerFactory.providePushTagManager(appLoggerProvider.get());
    }

    private usecases.ValidateUser validateUser() {
        return UserValidationModule.provideValidateUser(loginRadiusClientProvider.get());
    }

    private usecases.GetProfile getProfile() {
        return app.di.auth.ProvideGetProfileFactory.provideGetProfile(loginRadiusClientProvider.get());
    }

    private article.sync.ArticleFetcher articleFetcher() {
        return new article.sync.ArticleFetcher(remoteServiceEndpointsProvider.get(), articleStoreProvider.get(),
                newsDatabaseProvider.get(), articleContentImporter());
    }

    private authorsapi.AuthorsRemoteSource authorsRemoteSource() {
        return new authorsapi.AuthorsRemoteSource(remoteServiceEndpointsProvider.get(), tagDao());
    }

    /**
     * Combines a new AuthorsRemoteSource and ConnectivityChecker with cached logger and config.
     * Used only by case 36.
     */
    private authorsapi.AuthorsLoader authorsLoader() {
        return new authorsapi.AuthorsLoader(authorsRemoteSource(), appLoggerProvider.get(), connectivityChecker(),
                appConfigProvider.get());
    }

    private app.gallery.TagDao tagDao() {
        return new app.gallery.TagDao(newsDatabaseProvider.get());
    }

    public static Builder builder() {
        return new Builder();
    }

    private usecases.GetSession getSession() {
        return app.di.auth.ProvideGetSessionFactory.provideGetSession(sessionPreferencesProvider.get());
    }

    private app.configsync.TopicConfigWriter topicConfigWriter() {
        return new app.configsync.TopicConfigWriter(categoryDaoProvider.get(), topicCategoryStoreProvider.get(),
                topicStoreProvider.get());
    }

    private app.configsync.TopStoriesConfigWriter topStoriesConfigWriter() {
        return new app.configsync.TopStoriesConfigWriter(topicDaoProvider.get(), appConfigProvider.get(),
                topStoriesCountUpdaterProvider.get());
    }

    private connectivity.ConnectivityChecker connectivityChecker() {
        return new connectivity.ConnectivityChecker(contextmodule.ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * New per call, each with its own TimeSource. No two callers in this class share an
     * ArticleDao.
     */
    private app.gallery.ArticleDao articleDao() {
        return new app.gallery.ArticleDao(newsDatabaseProvider.get(), timeSource());
    }

    private usecases.ClearTokens clearTokens() {
        return app.di.auth.ProvideClearTokensFactory.provideClearTokens(appLoggerProvider.get(), tokenStorage());
    }

    private app.gallery.ImageDao imageDao() {
        return new app.gallery.ImageDao(newsDatabaseProvider.get());
    }

    /**
     * Built per call, so each LinkHandler holds its own resolver.
     */
    private links.LinkResolver linkResolver() {
        return appmodule.ProvideLinkResolverFactory.provideLinkResolver(appConfigProvider.get(), resourcesProvider.get());
    }

    /**
     * Only assigns providers; nothing is built here. Each SwitchingProvider reads its sibling
     * fields when get() is called, not when it is created, so the order of these assignments does
     * not affect construction. Every field must still be assigned before the first get() anywhere
     * in the graph. A field left unassigned fails with a NullPointerException at first use, not
     * here.
     */
    private void initialize(contextmodule.AppContextModule appContextModule, flavor.FlavorModule flavorModule,
            tutorialmodule.TutorialModule tutorialModule) {
        // The cache wrapper is what gives a binding one instance per component. A bare
        // SwitchingProvider, like most view model providers in ViewModelImpl, builds a new object
        // on every get(). By name, the two cache kinds differ in how they guard that single
        // instance across threads. Moving a binding between them changes that guarding, not what
        // is built.
        startupTrackerProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 0));
        appConfigProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 1));
        buildInfoProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 6));
        okHttpClientProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 5));
        remoteServiceEndpointsProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 4));
        appDispatchersProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 8));
        newsDatabaseProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 7));
        moshiProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 10));
        articleStoreProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 9));
        topicDaoProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 11));
        contentParserProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 12));
        fileStorageProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 13));
        articleMapperProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 14));
        topicArticleStoreProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 15));
        categoryDaoProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 17));
        topicCategoryStoreProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 16));
        topicStoreProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 18));
        appLoggerProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 19));
        topicRepositoryProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 3));
        // topicManagerImplProvider holds the uncached provider. A get() on it would build a second
        // TopicManagerImpl with its own state, bypassing the shared one behind
        // topicManagerProvider.
        topicManagerProvider = scoping.SingleThreadCache.of(topicManagerImplProvider = new SwitchingProvider<>(appComponent, 2));
        articleSyncProcessorProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 21));
        articleListStoreProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 22));
        instagramEndpointsProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 23));
        // As with the topic manager, the Impl field is uncached and a get() on it would build a
        // separate ContentRepositoryImpl. The shared instance is reached through
        // contentRepositoryProvider.
        contentRepositoryProvider = scoping.SingleThreadCache.of(contentRepositoryImplProvider = new SwitchingProvider<>(appComponent, 20));
        analyticsTrackerProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 24));
        sessionPreferencesProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 26));
        loginRadiusEndpointsProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 28));
        loginRadiusClientProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 27));
        userRepositoryProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 25));
        installInfoProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 30));
        adIdHelperProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 29));
        userPreferencesProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 31));
        topStoriesCountUpdaterProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 32));
        readingSettingsProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 33));
        shareLauncherProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 34));
        imageLoaderProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 35));
        // As above, a get() on followRepositoryImplProvider would bypass the cache and build
        // another FollowRepositoryImpl.
        followRepositoryProvider = scoping.SingleThreadCache.of(followRepositoryImplProvider = new SwitchingProvider<>(appComponent, 36));
        connectionMonitorProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 37));
        commentsApiProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 39));
        commentsRepositoryProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 38));
        resourcesProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 40));
        videoPlayerPoolProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 41));
        accountNavigatorProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 42));
        syncStatusProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 43));
        dbHealthPreferencesProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 44));
        configDownloaderProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 46));
        appConfigServiceProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 45));
        bookmarksDatabaseProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 48));
        bookmarksRepositoryProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 47));
        pageViewCounterProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 49));
        embedRendererFactoryProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 50));
        adConfigProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 51));
        mediaConfigProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 52));
        discoverAnalyticsProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 54));
        followedContentRepositoryProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 55));
        discoverConfigProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 53));
        teaserAdSourceProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, 56));
        tutorialRepositoryProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, 57));
    }

    /**
     * AnalyticsInitializer receives the same cached AdIdHelper.
     */
    @CanIgnoreReturnValue
    private AdIdHelperInitializer injectAdIdHelperInitializerMembers(AdIdHelperInitializer initializer) {
        initializerinjection.AdIdHelperInitializerMembersInjector.injectAdIdHelper(initializer, adIdHelperProvider.get());
        return initializer;
    }

    @CanIgnoreReturnValue
    private AnalyticsInitializer injectAnalyticsInitializerMembers(AnalyticsInitializer initializer) {
        initializerinjection.AnalyticsInitializerMembersInjector.injectAppConfig(initializer, appConfigProvider.get());
        initializerinjection.AnalyticsInitializerMembersInjector.injectAnalyticsTracker(initializer, analyticsTrackerProvider.get());
        initializerinjection.AnalyticsInitializerMembersInjector.injectUserRepository(initializer, userRepositoryProvider.get());
        initializerinjection.AnalyticsInitializerMembersInjector.injectAdIdHelper(initializer, adIdHelperProvider.get());
        return initializer;
    }

    /**
     * Receives a new TopicSyncer for each injection, while the topic manager, content repository
     * and topic repository are shared instances.
     */
    @CanIgnoreReturnValue
    private AppLaunchReceiver injectAppLaunchReceiverMembers(AppLaunchReceiver receiver) {
        receiverinjection.AppLaunchReceiverMembersInjector.injectTopicManager(receiver, topicManagerProvider.get());
        receiverinjection.AppLaunchReceiverMembersInjector.injectContentRepository(receiver, contentRepositoryProvider.get());
        receiverinjection.AppLaunchReceiverMembersInjector.injectTopicSyncer(receiver, topicSyncer());
        receiverinjection.AppLaunchReceiverMembersInjector.injectTopicRepository(receiver, topicRepositoryProvider.get());
        receiverinjection.AppLaunchReceiverMembersInjector.injectAppLogger(receiver, appLoggerProvider.get());
        return receiver;
    }

    @CanIgnoreReturnValue
    private DatabaseResetterInitializer injectDatabaseResetterInitializerMembers(DatabaseResetterInitializer initializer) {
        initializerinjection.DatabaseResetterInitializerMembersInjector.injectInstallInfo(initializer, installInfoProvider.get());
        return initializer;
    }

    @Override
    public void injectRemoteConfigInitializer(RemoteConfigInitializer initializer) {
        injectRemoteConfigInitializerMembers(initializer);
    }

    @Override
    public void injectAdIdHelperInitializer(AdIdHelperInitializer initializer) {
        injectAdIdHelperInitializerMembers(initializer);
    }

    /**
     * Cached accessors such as this return the one instance held by this component.
     */
    @Override
    public commentsdata.CommentsRepository commentsRepository() {
        return commentsRepositoryProvider.get();
    }

    @Override
    public content.ContentRepository contentRepository() {
        return contentRepositoryProvider.get();
    }

    /**
     * A new handler, with a new resolver, on every call. TopicFragment, BookmarksFragment and each
     * content presenter get separate handlers.
     */
    @Override
    public links.LinkHandler linkHandler() {
        return appmodule.ProvideLinkHandlerFactory.provideLinkHandler(
                contextmodule.ProvideContextFactory.provideContext(appContextModule), linkResolver());
    }

    /**
     * Every call builds the full chain again: embed processor, DAOs and their TimeSources. Only
     * the database, stores, parser, mapper and dispatchers are shared.
     */
    @Override
    public ArticleRepository articleRepository() {
        return new ArticleRepository(newsDatabaseProvider.get(), articleStoreProvider.get(), instagramEmbedProcessor(),
                articleImageDao(), imageDao(), articleDao(), contentParserProvider.get(), articleMapperProvider.get(),
                articleListStoreProvider.get(), topicArticleStoreProvider.get(), appDispatchersProvider.get());
    }

    @Override
    public void injectDatabaseResetterInitializer(DatabaseResetterInitializer initializer) {
        injectDatabaseResetterInitializerMembers(initializer);
    }

    @Override
    public images.ImageLoader imageLoader() {
        return imageLoaderProvider.get();
    }

    @Override
    public void injectUrbanAirshipInitializer(UrbanAirshipInitializer initializer) {
        injectUrbanAirshipInitializerMembers(initializer);
    }

    @Override
    public authanalytics.AuthAnalytics authAnalytics() {
        return authmodule.ProvideAuthAnalyticsFactory.provideAuthAnalytics(analyticsTrackerProvider.get());
    }

    @Override
    public componentbuilders.RetainedScopeBuilder retainedComponentBuilder() {
        return new ActivityRetainedBuilder(appComponent);
    }

    @Override
    public logging.AppLogger appLogger() {
        return appLoggerProvider.get();
    }

    @Override
    public core.AppConfig appConfig() {
        return appConfigProvider.get();
    }

    @Override
    public void injectMirrorApp(MirrorApp app) {
        injectMirrorAppMembers(app);
    }

    @Override
    public void injectUserIdInitializer(UserIdInitializer initializer) {
        injectUserIdInitializerMembers(initializer);
    }

    /**
     * analytics() returns the same cached tracker as this method.
     */
    @Override
    public analytics.AnalyticsTracker analyticsTracker() {
        return analyticsTrackerProvider.get();
    }

    @Override
    public void injectAppLaunchReceiver(AppLaunchReceiver receiver) {
        injectAppLaunchReceiverMembers(receiver);
    }

    @Override
    public reading.ReadingSettings readingSettings() {
        return readingSettingsProvider.get();
    }

    /**
     * Calls the factory on every call. The login client, registerUser(), clearTokens() and
     * LoginOrRegisterActivity each receive the result of their own call.
     */
    @Override
    public loginstore.TokenStorage tokenStorage() {
        return app.di.auth.ProvideTokenStorageFactory.provideTokenStorage(
                contextmodule.ProvideContextFactory.provideContext(appContextModule));
    }

    @Override
    public void injectMigrationsInitializer(MigrationsInitializer initializer) {
        injectMigrationsInitializerMembers(initializer);
    }

    @Override
    public void injectTeaserInitializer(TeaserInitializer initializer) {
        injectTeaserInitializerMembers(initializer);
    }

    @Override
    public void injectShortcutsInitializer(ShortcutsInitializer initializer) {
        injectShortcutsInitializerMembers(initializer);
    }

    @Override
    public video.VideoPlayerPool videoPlayerPool() {
        return videoPlayerPoolProvider.get();
    }

    @Override
    public navigation.AccountNavigator accountNavigator() {
        return accountNavigatorProvider.get();
    }

    @Override
    public session.SessionPreferences sessionPreferences() {
        return sessionPreferencesProvider.get();
    }

    @Override
    public login.LoginRadiusClient loginRadiusClient() {
        return loginRadiusClientProvider.get();
    }

    @Override
    public follow.FollowRepository followRepository() {
        return followRepositoryProvider.get();
    }

    @Override
    public analytics.AnalyticsTracker analytics() {
        return analyticsTrackerProvider.get();
    }

    /**
     * Calls the factory on every call, like tokenStorage().
     */
    @Override
    public login.LoginRadiusConfig loginRadiusConfig() {
        return authmodule.ProvideLoginRadiusConfigFactory.provideLoginRadiusConfig(
                contextmodule.ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * An empty set, so this graph contributes no flags.
     */
    @Override
    public Set<Boolean> fragmentContextFixFlags() {
        return ImmutableSet.of();
    }

    /**
     * A new report per call. It holds the shared database, stores and preferences plus a new
     * TagDao.
     */
    @Override
    public health.DbHealthReport dbHealthReport() {
        return new health.DbHealthReport(newsDatabaseProvider.get(), articleStoreProvider.get(), syncStatusProvider.get(),
                topicDaoProvider.get(), tagDao(), appDispatchersProvider.get(), fileStorageProvider.get(),
                startupTrackerProvider.get(), dbHealthPreferencesProvider.get());
    }

    @Override
    public sharing.ShareLauncher shareLauncher() {
        return shareLauncherProvider.get();
    }

    /**
     * New per call, but always paired with the cached endpoints that the login client uses too.
     */
    @Override
    public loginstore.LoginRadiusApi loginRadiusApi() {
        return app.di.auth.ProvideLoginRadiusApiFactory.provideLoginRadiusApi(loginRadiusConfig(),
                loginRadiusEndpointsProvider.get());
    }

    @Override
    public void injectAnalyticsInitializer(AnalyticsInitializer initializer) {
        injectAnalyticsInitializerMembers(initializer);
    }

    @Override
    public user.UserRepository userRepository() {
        return userRepositoryProvider.get();
    }

    @Override
    public void injectPodcastInitializer(PodcastInitializer initializer) {
        injectPodcastInitializerMembers(initializer);
    }

    /**
     * A new logout use case per call around the cached login client.
     */
    @Override
    public usecases.Logout logout() {
        return app.di.auth.ProvideLogoutFactory.provideLogout(loginRadiusClientProvider.get());
    }

    /**
     * The module fields are stored before initialize() runs because cases in SwitchingProvider
     * read appContextModule, flavorModule and tutorialModule through this component. Reordering
     * would only fail later, at the first get() that needs a module.
     */
    private AppComponent(contextmodule.AppContextModule appContextModule, flavor.FlavorModule flavorModule,
            tutorialmodule.TutorialModule tutorialModule) {
        this.appContextModule = appContextModule;
        this.flavorModule = flavorModule;
        this.tutorialModule = tutorialModule;
        initialize(appContextModule, flavorModule, tutorialModule);
    }

    /** Creates the application-wide binding with the given id on each call. */
    private static final class SwitchingProvider<T> implements inject.InstanceProvider<T> {
        private final AppComponent appComponent;
        private final int id;

        SwitchingProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        @Override
        public T get() {
            // Each case builds a new object on every call, and the wrapping cache in initialize()
            // decides whether that object is shared. The cast to T is unchecked, so an id that
            // points at the wrong case is not caught here. It shows up as a ClassCastException
            // where the field is read. Reading another provider inside a case builds that
            // dependency first, so one first get() can pull in a long chain. Nothing in this
            // switch guards against two cases needing each other.
            switch (id) {
                case 0:
                    return (T) datamodule.ProvideStartupTrackerFactory.provideStartupTracker();
                case 1:
                    return (T) appmodule.ProvideAppConfigFactory.provideAppConfig(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                // Takes its repository, stores and DAO from the same cached providers as case 3.
                // The manager and the topic repository therefore work on the same store objects.
                case 2:
                    return (T) new topics.TopicManagerImpl((TopicRepository) appComponent.topicRepositoryProvider.get(),
                            (database.TopicStore) appComponent.topicStoreProvider.get(),
                            (database.TopicCategoryStore) appComponent.topicCategoryStoreProvider.get(),
                            (TopicDao) appComponent.topicDaoProvider.get(), (logging.AppLogger) appComponent.appLoggerProvider.get());
                case 3:
                    // topicFetcher() is uncached, so this build gets its own fetcher, syncer and
                    // content importer chain. Because this case is cached, that chain is made once
                    // per component.
                    return (T) datamodule.ProvideTopicRepositoryFactory.provideTopicRepository(appComponent.topicFetcher(),
                            (files.FileStorage) appComponent.fileStorageProvider.get(),
                            (database.TopicArticleStore) appComponent.topicArticleStoreProvider.get(),
                            (database.TopicCategoryStore) appComponent.topicCategoryStoreProvider.get(),
                            (database.TopicStore) appComponent.topicStoreProvider.get(),
                            (core.BuildInfo) appComponent.buildInfoProvider.get(),
                            (logging.AppLogger) appComponent.appLoggerProvider.get());
                // Shares the cached OkHttpClient from case 5 with the other endpoint bindings in
                // cases 23 and 28.
                case 4:
                    return (T) RemoteDaggerModule_ProvideRemoteServiceEndpointsFactory.provideRemoteServiceEndpoints(
                            (OkHttpClient) appComponent.okHttpClientProvider.get(),
                            (core.BuildInfo) appComponent.buildInfoProvider.get());
                // Reads AppConfig, so the first network binding also builds case 1.
                case 5:
                    return (T) network.ProvideOkHttpClientFactory.provideOkHttpClient(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                            (core.BuildInfo) appComponent.buildInfoProvider.get(),
                            (core.AppConfig) appComponent.appConfigProvider.get());
                case 6:
                    return (T) appmodule.ProvideBuildInfoFactory.provideBuildInfo(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                // NewsDatabase needs AppDispatchers (case 8) first. Every DAO and store case
                // reaches the database through this binding.
                case 7:
                    return (T) databasemodule.ProvideNewsDatabaseFactory.provideNewsDatabase(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                            (core.AppDispatchers) appComponent.appDispatchersProvider.get());
                case 8:
                    return (T) appmodule.ProvideAppDispatchersFactory.provideAppDispatchers();
                case 9:
                    return (T) databasemodule.ProvideArticleStoreFactory.provideArticleStore(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                            (database.NewsDatabase) appComponent.newsDatabaseProvider.get(),
                            (Moshi) appComponent.moshiProvider.get(), (core.AppConfig) appComponent.appConfigProvider.get());
                case 10:
                    return (T) appmodule.ProvideMoshiFactory.provideMoshi();
                case 11:
                    return (T) databasemodule.ProvideTopicDaoFactory.provideTopicDao(
                            (database.NewsDatabase) appComponent.newsDatabaseProvider.get());
                case 12:
                    return (T) datamodule.ProvideContentParserFactory.provideContentParser(
                            (core.AppConfig) appComponent.appConfigProvider.get());
                case 13:
                    return (T) datamodule.ProvideFileStorageFactory.provideFileStorage(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                // timeSource() is built per call, and the mapper keeps the one it received.
                // TopicArticleStore, TopicStore, ArticleListStore and each ArticleDao get their
                // own TimeSource from the same BuildInfo.
                case 14:
                    return (T) databasemodule.ProvideArticleMapperFactory.provideArticleMapper(appComponent.timeSource());
                case 15:
                    return (T) databasemodule.ProvideTopicArticleStoreFactory.provideTopicArticleStore(
                            (TopicDao) appComponent.topicDaoProvider.get(),
                            (app.article.storage.ArticleStore) appComponent.articleStoreProvider.get(), appComponent.timeSource());
                case 16:
                    return (T) databasemodule.ProvideTopicCategoryStoreFactory.provideTopicCategoryStore(
                            (app.gallery.CategoryDao) appComponent.categoryDaoProvider.get(),
                            (TopicDao) appComponent.topicDaoProvider.get());
                case 17:
                    return (T) databasemodule.ProvideCategoryDaoFactory.provideCategoryDao(
                            (database.NewsDatabase) appComponent.newsDatabaseProvider.get());
                case 18:
                    return (T) databasemodule.ProvideTopicStoreFactory.provideTopicStore(
                            (TopicDao) appComponent.topicDaoProvider.get(), appComponent.timeSource());
                case 19:
                    return (T) coremodule.ProvideAppLoggerFactory.provideAppLogger();
                // Only the sync processor and the three stores come from cached providers.
                // ArticleDao, ArticleImageDao and InstagramEmbedProcessor are new objects made for
                // this repository.
                case 20:
                    return (T) new content.ContentRepositoryImpl(
                            (article.sync.ArticleSyncProcessor) appComponent.articleSyncProcessorProvider.get(),
                            (database.TopicArticleStore) appComponent.topicArticleStoreProvider.get(),
                            (database.ArticleListStore) appComponent.articleListStoreProvider.get(),
                            (app.article.storage.ArticleStore) appComponent.articleStoreProvider.get(), appComponent.articleDao(),
                            appComponent.articleImageDao(), appComponent.instagramEmbedProcessor());
                // articleFetcher() and connectivityChecker() are built for this call. They live as
                // long as the cached sync processor.
                case 21:
                    return (T) datamodule.ProvideArticleSyncProcessorFactory.provideArticleSyncProcessor(
                            appComponent.articleFetcher(), (logging.AppLogger) appComponent.appLoggerProvider.get(),
                            appComponent.connectivityChecker(), (core.AppConfig) appComponent.appConfigProvider.get());
                case 22:
                    return (T) databasemodule.ProvideArticleListStoreFactory.provideArticleListStore(appComponent.articleDao(),
                            appComponent.timeSource());
                case 23:
                    return (T) instagrammodule.ProvideInstagramEndpointsFactory.provideInstagramEndpoints(
                            (OkHttpClient) appComponent.okHttpClientProvider.get(), (Moshi) appComponent.moshiProvider.get());
                case 24:
                    return (T) analyticsmodule.ProvideAnalyticsTrackerFactory.provideAnalyticsTracker(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                // The use cases passed here are built fresh for this call: device id, session,
                // clear tokens, validate, login state, profile and refresh token. The repository
                // is cached, so they stay with it for the component's life. Building it also
                // builds the login client (case 27) and session preferences (case 26).
                case 25:
                    return (T) app.di.auth.ProvideUserRepositoryFactory.provideUserRepository(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.getDeviceId(), appComponent.getSession(), appComponent.clearTokens(),
                            appComponent.validateUser(), appComponent.getLoginState(), appComponent.getProfile(),
                            (login.LoginRadiusClient) appComponent.loginRadiusClientProvider.get(),
                            (session.SessionPreferences) appComponent.sessionPreferencesProvider.get(),
                            appComponent.refreshToken());
                case 26:
                    return (T) app.di.auth.ProvideSessionPreferencesFactory.provideSessionPreferences(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                // loginRadiusApi() reads the same cached endpoints as the argument before it, so
                // the client and its API share one endpoints object. Config and token storage come
                // from fresh factory calls.
                case 27:
                    return (T) app.di.auth.ProvideLoginRadiusClientFactory.provideLoginRadiusClient(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.loginRadiusConfig(),
                            (LoginRadiusRemoteService.Endpoints) appComponent.loginRadiusEndpointsProvider.get(),
                            appComponent.loginRadiusApi(), appComponent.tokenStorage(),
                            (session.SessionPreferences) appComponent.sessionPreferencesProvider.get());
                case 28:
                    return (T) app.di.auth.ProvideLoginRadiusEndpointsFactory.provideLoginRadiusEndpoints(
                            (OkHttpClient) appComponent.okHttpClientProvider.get(), (Moshi) appComponent.moshiProvider.get());
                // The ad id client and cache come from factory calls made here. They are made once
                // only because this binding is cached.
                case 29:
                    return (T) adidmodule.ProvideAdIdHelperFactory.provideAdIdHelper(
                            adidmodule.ProvideAdIdClientFactory.provideAdIdClient(),
                            adidmodule.ProvideAdIdCacheFactory.provideAdIdCache(),
                            (device.InstallInfo) appComponent.installInfoProvider.get(),
                            (logging.AppLogger) appComponent.appLoggerProvider.get());
                // Depends on flavorModule, which Builder.build() always creates itself because
                // Builder has no setter for it.
                case 30:
                    return (T) flavor.ProvideInstallInfoFactory.provideInstallInfo(appComponent.flavorModule,
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 31:
                    return (T) prefsmodule.ProvideUserPreferencesFactory.provideUserPreferences(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 32:
                    // Shares cached UserPreferences and TopicDao with the rest of the graph. The
                    // remote config initializer and TopStoriesConfigWriter receive this same
                    // updater.
                    return (T) configmodule.ProvideTopStoriesCountUpdaterFactory.provideTopStoriesCountUpdater(
                            (prefs.UserPreferences) appComponent.userPreferencesProvider.get(),
                            (TopicDao) appComponent.topicDaoProvider.get());
                case 33:
                    return (T) articlemodule.ProvideReadingSettingsFactory.provideReadingSettings(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                            (device.InstallInfo) appComponent.installInfoProvider.get());
                case 34:
                    return (T) articlemodule.ProvideShareLauncherFactory.provideShareLauncher(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 35:
                    return (T) articlemodule.ProvideImageLoaderFactory.provideImageLoader();
                case 36:
                    // authorsLoader() and tagDao() are built for this call. authorsLoader() is
                    // called nowhere else in this class.
                    return (T) new follow.FollowRepositoryImpl(appComponent.authorsLoader(), appComponent.tagDao());
                case 37:
                    return (T) appmodule.ProvideConnectionMonitorFactory.provideConnectionMonitor(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 38:
                    return (T) topicmodule.ProvideCommentsRepositoryFactory.provideCommentsRepository(
                            (VfCommentsApiV4) appComponent.commentsApiProvider.get());
                case 39:
                    return (T) topicmodule.ProvideCommentsApiFactory.provideCommentsApi((Moshi) appComponent.moshiProvider.get());
                case 40:
                    return (T) appmodule.ProvideResourceProviderFactory.provideResourceProvider(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 41:
                    return (T) appmodule.ProvideVideoPlayerPoolFactory.provideVideoPlayerPool(
                            (core.AppConfig) appComponent.appConfigProvider.get());
                case 42:
                    return (T) navigationmodule.ProvideAccountNavigatorFactory.provideAccountNavigator(
                            (user.UserRepository) appComponent.userRepositoryProvider.get(), appComponent.getLoginState(),
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 43:
                    return (T) datamodule.ProvideSyncStatusFactory.provideSyncStatus();
                case 44:
                    return (T) datamodule.ProvideDbHealthPreferencesFactory.provideDbHealthPreferences(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                // configSyncProcessor() is built here with its own topic and top-stories writers.
                // ConfigDownloader comes from cached case 46.
                case 45:
                    return (T) datamodule.ProvideAppConfigServiceFactory.provideAppConfigService(
                            (logging.AppLogger) appComponent.appLoggerProvider.get(),
                            (core.AppConfig) appComponent.appConfigProvider.get(),
                            (RemoteService.Endpoints) appComponent.remoteServiceEndpointsProvider.get(),
                            appComponent.configSyncProcessor(), (core.BuildInfo) appComponent.buildInfoProvider.get());
                case 46:
                    return (T) datamodule.ProvideConfigDownloaderFactory.provideConfigDownloader(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.connectivityChecker(),
                            (RemoteService.Endpoints) appComponent.remoteServiceEndpointsProvider.get());
                // Depends on the content repository (case 20) and the user repository (case 25),
                // so its first get() builds both chains.
                case 47:
                    return (T) bookmarks.ProvideBookmarksRepositoryFactory.provideBookmarksRepository(
                            (BookmarksDatabase) appComponent.bookmarksDatabaseProvider.get(),
                            (content.ContentRepository) appComponent.contentRepositoryProvider.get(),
                            (user.UserRepository) appComponent.userRepositoryProvider.get(),
                            (logging.AppLogger) appComponent.appLoggerProvider.get());
                case 48:
                    return (T) bookmarks.ProvideBookmarksDatabaseFactory.provideBookmarksDatabase(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 49:
                    return (T) pageviewmodule.ProvidePageViewCounterFactory.providePageViewCounter(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 50:
                    return (T) articlemodule.ProvideEmbedRendererFactoryFactory.provideEmbedRendererFactory();
                case 51:
                    return (T) adconfigmodule.ProvideAdConfigFactory.provideAdConfig(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 52:
                    return (T) articlemodule.ProvideMediaConfigFactory.provideMediaConfig(
                            (core.AppConfig) appComponent.appConfigProvider.get());
                // Depends on case 55, which depends on the topic manager and the follow
                // repository. The first Discover or followed-content fragment to be injected
                // builds all of them.
                case 53:
                    return (T) discovermodule.ProvideDiscoverConfigFactory.provideDiscoverConfig(
                            (com.jaltevio.discover.DiscoverAnalytics) appComponent.discoverAnalyticsProvider.get(),
                            (core.ResourceProvider) appComponent.resourcesProvider.get(),
                            (user.UserRepository) appComponent.userRepositoryProvider.get(),
                            (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get(),
                            (logging.AppLogger) appComponent.appLoggerProvider.get(),
                            (followedcontent.FollowedContentRepository) appComponent.followedContentRepositoryProvider.get());
                case 54:
                    return (T) discovermodule.ProvideDiscoverAnalyticsFactory.provideDiscoverAnalytics(
                            (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
                // pushTagManager() is uncached. This repository keeps its own PushTagManager,
                // separate from those handed to initializers, activities and notification
                // settings.
                case 55:
                    return (T) discovermodule.ProvideFollowedContentRepositoryFactory.provideFollowedContentRepository(
                            (topics.TopicManager) appComponent.topicManagerProvider.get(),
                            (follow.FollowRepository) appComponent.followRepositoryProvider.get(),
                            appComponent.pushTagManager());
                case 56:
                    return (T) topicmodule.ProvideTeaserAdSourceFactory.provideTeaserAdSource(
                            contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                            (network.ConnectionMonitor) appComponent.connectionMonitorProvider.get());
                // Uses the TutorialModule fixed at construction.
                case 57:
                    return (T) tutorialmodule.ProvideTutorialRepositoryFactory.provideTutorialRepository(appComponent.tutorialModule);
                default:
                    // An id with no case fails only on its first get(), never while the component
                    // is built. Keep ids in initialize() and the case labels in step.
                    throw new AssertionError(id);
            }
        }
    }

    private static final class ActivityRetainedImpl extends AppActivityRetainedComponent {
        private inject.InstanceProvider lifecycleProvider;
        private final ActivityRetainedImpl activityRetainedImpl = this;
        private final AppComponent appComponent;

        /**
         * The lifecycle is cached, so every caller in this retained scope gets the same object.
         */
        private void initialize() {
            lifecycleProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, activityRetainedImpl, 0));
        }

        @Override
        public componentbuilders.ActivityScopeBuilder activityComponentBuilder() {
            return new ActivityBuilder(appComponent, activityRetainedImpl);
        }

        @Override
        public retained.RetainedLifecycle retainedLifecycle() {
            // The provider is raw, so the cast is unchecked. It holds only because id 0 is the
            // only case.
            return (retained.RetainedLifecycle) lifecycleProvider.get();
        }

        /**
         * initialize() runs after appComponent is set because the provider it creates captures
         * that reference.
         */
        private ActivityRetainedImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize();
        }

        private static final class SwitchingProvider<T> implements inject.InstanceProvider<T> {
            private final AppComponent appComponent;
            private final ActivityRetainedImpl activityRetainedImpl;
            private final int id;

            SwitchingProvider(AppComponent appComponent, ActivityRetainedImpl activityRetainedImpl, int id) {
                this.appComponent = appComponent;
                this.activityRetainedImpl = activityRetainedImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // Id 0 is the only binding in this scope; any other id is a wiring error.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return (T) dagger.hilt.android.internal.managers.c_2.a();
            }
        }
    }

    /**
     * One per ViewModelBuilder.build() call. The config repository, feedback sender, device info
     * and notification settings are cached for the life of this instance.
     */
    private static final class ViewModelImpl extends AppViewModelComponent {
        private inject.InstanceProvider<configcache.ConfigRepositoryImpl> configRepositoryImplProvider;
        private inject.InstanceProvider<app.remoteconfig.ConfigRepository> configRepositoryProvider;
        private inject.InstanceProvider<BookmarksViewModel> bookmarksViewModelProvider;
        private inject.InstanceProvider<DbHealthViewModel> dbHealthViewModelProvider;
        private inject.InstanceProvider<feedbackdata.FeedbackSender> feedbackSenderProvider;
        private inject.InstanceProvider<core.DeviceInfo> deviceInfoProvider;
        private inject.InstanceProvider<FeedbackViewModel> feedbackViewModelProvider;
        private inject.InstanceProvider<FollowedAuthorsViewModel> followedAuthorsViewModelProvider;
        private inject.InstanceProvider<PelroTecViewModel> pelroTecViewModelProvider;
        private inject.InstanceProvider<JwPlayerViewModel> jwPlayerViewModelProvider;
        private inject.InstanceProvider<notificationsettings.NotificationSettings> notificationSettingsProvider;
        private inject.InstanceProvider<MyAccountViewModel> myAccountViewModelProvider;
        private inject.InstanceProvider<TopicsPagerViewModel> topicsPagerViewModelProvider;
        private inject.InstanceProvider<TutorialViewModel> tutorialViewModelProvider;
        private final ViewModelImpl viewModelImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final discovermodule.DiscoverViewModelModule discoverViewModelModule;

        private bookmarksui.BookmarksInteractor bookmarksInteractor() {
            return new bookmarksui.BookmarksInteractor((core.ResourceProvider) appComponent.resourcesProvider.get(),
                    (BookmarksRepository) appComponent.bookmarksRepositoryProvider.get(),
                    (user.UserRepository) appComponent.userRepositoryProvider.get(),
                    (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get(),
                    (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get(),
                    (prefs.UserPreferences) appComponent.userPreferencesProvider.get(), teaserBuilder(),
                    coremodule.ProvideMainDispatcherFactory.provideMainDispatcher(),
                    coremodule.ProvideBackgroundDispatcherFactory.provideBackgroundDispatcher());
        }

        /**
         * Providers without a cache (ids 0, 2, 3, 8, 9, 11, 12) return a new view model on every
         * get(). The followed-authors and followed-tags view models (6, 7) are cached, so they are
         * built once per ViewModelImpl.
         */
        private void initialize(discovermodule.DiscoverViewModelModule module, SavedStateHandle handle) {
            // This ConfigRepositoryImpl belongs to the view model scope and is separate from the
            // one ActivityImpl builds (its id 3). teaserBuilder() and topicsPagerInteractor() here
            // see this instance, never the activity's.
            configRepositoryProvider = scoping.SingleThreadCache.of(configRepositoryImplProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 1));
            bookmarksViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 0);
            dbHealthViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 2);
            feedbackSenderProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 4));
            deviceInfoProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 5));
            feedbackViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 3);
            followedAuthorsViewModelProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 6));
            pelroTecViewModelProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 7));
            jwPlayerViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 8);
            notificationSettingsProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 10));
            myAccountViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 9);
            topicsPagerViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 11);
            tutorialViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 12);
        }

        /**
         * Sets the player view model's AppConfig after construction. Called only from case 8.
         */
        @CanIgnoreReturnValue
        private JwPlayerViewModel injectJwPlayerViewModelMembers(JwPlayerViewModel model) {
            com.jaltevio.video.jwplayer.JwPlayerViewModelMembersInjector.injectAppConfig(model,
                    (core.AppConfig) appComponent.appConfigProvider.get());
            return model;
        }

        /**
         * New per call: a fresh PushTagManager paired with the shared topic manager.
         */
        private push.PushTopicSubscriber pushTopicSubscriber() {
            return new push.PushTopicSubscriber(appComponent.pushTagManager(),
                    (topics.TopicManager) appComponent.topicManagerProvider.get());
        }

        private teasers.TeaserBuilder teaserBuilder() {
            return new teasers.TeaserBuilder((core.AppConfig) appComponent.appConfigProvider.get(),
                    configRepositoryProvider.get(), (topics.TopicManager) appComponent.topicManagerProvider.get());
        }

        private com.jaltevio.topic.ui.pager.TopicsPagerInteractor topicsPagerInteractor() {
            return new com.jaltevio.topic.ui.pager.TopicsPagerInteractor(
                    (topics.TopicManager) appComponent.topicManagerProvider.get(),
                    (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get(), configRepositoryProvider.get(),
                    (topic.sync.SyncStatus) appComponent.syncStatusProvider.get(),
                    (device.InstallInfo) appComponent.installInfoProvider.get(), pushTopicSubscriber(),
                    coremodule.ProvideMainDispatcherFactory.provideMainDispatcher(),
                    coremodule.ProvideBackgroundDispatcherFactory.provideBackgroundDispatcher());
        }

        /**
         * Keys are fully qualified class names held as plain strings. Renaming or moving a view
         * model class without updating its key here leaves the entry under the old name. The size
         * hint of 9 only presizes the builder and matches the nine entries. A duplicate key makes
         * build() throw IllegalArgumentException.
         */
        @Override
        public Map<String, inject.InstanceProvider<ViewModel>> viewModelMap() {
            return ImmutableMap.builderWithExpectedSize(9).put("com.jaltevio.bookmarks.ui.BookmarksViewModel", bookmarksViewModelProvider)
                    .put("com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel", dbHealthViewModelProvider)
                    .put("com.jaltevio.myaccount.ui.feedback.FeedbackViewModel", feedbackViewModelProvider)
                    .put("com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel", followedAuthorsViewModelProvider)
                    .put("com.jaltevio.discover.followed_content.tags.PelroTecViewModel", pelroTecViewModelProvider)
                    .put("com.jaltevio.video.jwplayer.JwPlayerViewModel", jwPlayerViewModelProvider)
                    .put("com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel", myAccountViewModelProvider)
                    .put("com.jaltevio.topic.ui.pager.TopicsPagerViewModel", topicsPagerViewModelProvider)
                    .put("com.jaltevio.tutorial.ui.TutorialViewModel", tutorialViewModelProvider).build();
        }

        private ViewModelImpl(AppComponent appComponent, ActivityRetainedImpl retainedImpl,
                discovermodule.DiscoverViewModelModule discoverViewModelModule, SavedStateHandle handle) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.discoverViewModelModule = discoverViewModelModule;
            initialize(discoverViewModelModule, handle);
        }

        private static final class SwitchingProvider<T> implements inject.InstanceProvider<T> {
            private final AppComponent appComponent;
            private final ActivityRetainedImpl retainedImpl;
            private final ViewModelImpl viewModelImpl;
            private final int id;

            SwitchingProvider(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ViewModelImpl viewModelImpl, int id) {
                this.appComponent = appComponent;
                this.retainedImpl = retainedImpl;
                this.viewModelImpl = viewModelImpl;
                this.id = id;
            }

            @Override
            public T get() {
                switch (id) {
                    case 0:
                        // Every BookmarksViewModel gets its own interactor and TeaserBuilder.
                        return (T) new BookmarksViewModel(viewModelImpl.bookmarksInteractor());
                    case 1:
                        return (T) new configcache.ConfigRepositoryImpl(
                                (appconfig.AppConfigService) appComponent.appConfigServiceProvider.get(),
                                appComponent.connectivityChecker());
                    case 2:
                        return (T) new DbHealthViewModel((database.NewsDatabase) appComponent.newsDatabaseProvider.get(),
                                (TopicDao) appComponent.topicDaoProvider.get(),
                                (app.gallery.CategoryDao) appComponent.categoryDaoProvider.get(),
                                (app.article.storage.ArticleStore) appComponent.articleStoreProvider.get(), appComponent.articleDao(),
                                appComponent.articleImageDao(), appComponent.imageDao(), appComponent.tagDao(),
                                (BookmarksDatabase) appComponent.bookmarksDatabaseProvider.get(),
                                (health.DbHealthPreferences) appComponent.dbHealthPreferencesProvider.get(),
                                (Moshi) appComponent.moshiProvider.get());
                    // Sender and device info come from this scope's caches. FeedbackViewModel and
                    // MyAccountViewModel built from one ViewModelImpl share a FeedbackSender.
                    case 3:
                        return (T) new FeedbackViewModel((feedbackdata.FeedbackSender) viewModelImpl.feedbackSenderProvider.get(),
                                (logging.AppLogger) appComponent.appLoggerProvider.get(),
                                (core.DeviceInfo) viewModelImpl.deviceInfoProvider.get(),
                                (core.BuildInfo) appComponent.buildInfoProvider.get());
                    case 4:
                        return (T) flavor.ProvideFeedbackSenderFactory.provideFeedbackSender(appComponent.flavorModule,
                                (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
                    case 5:
                        return (T) flavor.ProvideDeviceInfoFactory.provideDeviceInfo(appComponent.flavorModule,
                                (device.InstallInfo) appComponent.installInfoProvider.get());
                    // discoverViewModelModule is the module ViewModelBuilder creates on each
                    // build, so it is never shared between view model scopes.
                    case 6:
                        return (T) discovermodule.ProvideFollowedAuthorsViewModelFactory.provideFollowedAuthorsViewModel(
                                viewModelImpl.discoverViewModelModule,
                                (followedcontent.FollowedContentRepository) appComponent.followedContentRepositoryProvider.get(),
                                (com.jaltevio.discover.DiscoverAnalytics) appComponent.discoverAnalyticsProvider.get(),
                                (logging.AppLogger) appComponent.appLoggerProvider.get());
                    case 7:
                        return (T) discovermodule.ProvidePelroTecViewModelFactory.providePelroTecViewModel(
                                viewModelImpl.discoverViewModelModule,
                                (followedcontent.FollowedContentRepository) appComponent.followedContentRepositoryProvider.get(),
                                (com.jaltevio.discover.DiscoverAnalytics) appComponent.discoverAnalyticsProvider.get(),
                                (logging.AppLogger) appComponent.appLoggerProvider.get());
                    // The player view model is created with its constructor arguments first.
                    // AppConfig is then set on a field, so that field is unset until the members
                    // injector returns.
                    case 8:
                        return (T) viewModelImpl.injectJwPlayerViewModelMembers(com.jaltevio.video.jwplayer.JwPlayerViewModelCreator.newInstance(
                                (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get(),
                                (logging.AppLogger) appComponent.appLoggerProvider.get()));
                    case 9:
                        return (T) new MyAccountViewModel((user.UserRepository) appComponent.userRepositoryProvider.get(),
                                (core.BuildInfo) appComponent.buildInfoProvider.get(),
                                (notificationsettings.NotificationSettings) viewModelImpl.notificationSettingsProvider.get(),
                                (feedbackdata.FeedbackSender) viewModelImpl.feedbackSenderProvider.get(),
                                (logging.AppLogger) appComponent.appLoggerProvider.get());
                    // pushTagManager() is built for this call. The settings object is cached per
                    // view model scope.
                    case 10:
                        return (T) flavor.ProvideNotificationSettingsFactory.provideNotificationSettings(appComponent.flavorModule,
                                contextmodule.ProvideContextFactory.provideContext(appComponent.appContextModule),
                                appComponent.pushTagManager());
                    // Each TopicsPagerViewModel gets a new interactor, which holds its own
                    // PushTopicSubscriber.
                    case 11:
                        return (T) new TopicsPagerViewModel(viewModelImpl.topicsPagerInteractor(),
                                coremodule.ProvideMainDispatcherFactory.provideMainDispatcher());
                    // getDeviceId() calls its factory on each use; the repository comes from the
                    // app-wide cache.
                    case 12:
                        return (T) new TutorialViewModel((tutorialdata.TutorialRepository) appComponent.tutorialRepositoryProvider.get(),
                                appComponent.getDeviceId());
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * One instance per activity. The Activity is held and handed to the link router, presenter,
     * updater, rating prompt and navigators. Those cached objects keep it for the life of this
     * component.
     */
    private static final class ActivityImpl extends AppActivityComponent {
        private inject.InstanceProvider<com.solrodor.news.ui.linkdispatcher.LinkRouter> linkRouterProvider;
        private inject.InstanceProvider<updates.InAppUpdater> inAppUpdaterProvider;
        private inject.InstanceProvider<configcache.ConfigRepositoryImpl> configRepositoryImplProvider;
        private inject.InstanceProvider<app.remoteconfig.ConfigRepository> configRepositoryProvider;
        private inject.InstanceProvider<rating.AppRatingPrompt> appRatingPromptProvider;
        private inject.InstanceProvider<com.solrodor.news.ui.topic.main.activity.MainActivityPresenter> mainActivityPresenterProvider;
        private inject.InstanceProvider<navigation.ArticleNavigator> articleNavigatorProvider;
        private inject.InstanceProvider<navigation.DeveloperNavigator> developerNavigatorProvider;
        private inject.InstanceProvider<adverts.AdLoader> adLoaderProvider;
        private inject.InstanceProvider<navigation.FeedbackNavigator> feedbackNavigatorProvider;
        private inject.InstanceProvider<navigation.MyAccountNavigator> myAccountNavigatorProvider;
        private final ActivityImpl activityImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final Activity activity;
        private final flavor.FlavorActivityModule flavorActivityModule;

        /**
         * All of these are cached per activity. Building the presenter (id 1) also builds the
         * updater (2), the config repository (3) and the rating prompt (4) from this scope. The
         * presenter and the account navigator (9) therefore share one AppRatingPrompt.
         */
        private void initialize(flavor.FlavorActivityModule module, Activity activity) {
            linkRouterProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 0));
            inAppUpdaterProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 2));
            // The activity's own ConfigRepositoryImpl. Fragments, the author bio screen and the
            // follow dialog read this one, while view models read the copy in ViewModelImpl. State
            // held in one is not visible in the other.
            configRepositoryProvider = scoping.SingleThreadCache.of(configRepositoryImplProvider = new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 3));
            appRatingPromptProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 4));
            mainActivityPresenterProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 1));
            articleNavigatorProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 5));
            developerNavigatorProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 6));
            adLoaderProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 7));
            feedbackNavigatorProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 8));
            myAccountNavigatorProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 9));
        }

        /**
         * Base class fields are set first, then the article detail ones. The article navigator is
         * the activity-scoped instance, shared with any fragment of this activity that reads it.
         */
        @CanIgnoreReturnValue
        private ArticleDetailActivity injectArticleDetailActivityMembers(ArticleDetailActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectBookmarksRepository(activity, (BookmarksRepository) appComponent.bookmarksRepositoryProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectAppConfig(activity, (core.AppConfig) appComponent.appConfigProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectUserRepository(activity, (user.UserRepository) appComponent.userRepositoryProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectAccountNavigator(activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectConnectionMonitor(activity, (network.ConnectionMonitor) appComponent.connectionMonitorProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectTopicManager(activity, (topics.TopicManager) appComponent.topicManagerProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectContentRepository(activity, (content.ContentRepository) appComponent.contentRepositoryProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectInstallInfo(activity, (device.InstallInfo) appComponent.installInfoProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectSyncStatus(activity, (topic.sync.SyncStatus) appComponent.syncStatusProvider.get());
            com.jaltevio.article.pager.ArticleDetailActivityMembersInjector.injectArticleNavigator(activity, articleNavigatorProvider.get());
            return activity;
        }

        /**
         * dbHealthReport() builds a new report for each injection.
         */
        @CanIgnoreReturnValue
        private DbHealthActivity injectDbHealthActivityMembers(DbHealthActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthActivityMembersInjector.injectDbHealthReport(activity, appComponent.dbHealthReport());
            return activity;
        }

        /**
         * The push tag manager is built for this injection; the navigator is cached per activity.
         */
        @CanIgnoreReturnValue
        private DeveloperOptionsActivity injectDeveloperOptionsActivityMembers(DeveloperOptionsActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsActivityMembersInjector.injectPushTagManager(activity, appComponent.pushTagManager());
            com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsActivityMembersInjector.injectDeveloperNavigator(activity, developerNavigatorProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private ExternalLinkActivity injectExternalLinkActivityMembers(ExternalLinkActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private FollowedContentActivity injectFollowedContentActivityMembers(FollowedContentActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private JwPlayerActivity injectJwPlayerActivityMembers(JwPlayerActivity activity) {
            com.jaltevio.video.jwplayer.JwPlayerActivityMembersInjector.injectAppConfig(activity, (core.AppConfig) appComponent.appConfigProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private LinkDispatcherActivity injectLinkDispatcherActivityMembers(LinkDispatcherActivity activity) {
            com.solrodor.news.ui.linkdispatcher.LinkDispatcherActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            com.solrodor.news.ui.linkdispatcher.LinkDispatcherActivityMembersInjector.injectLinkRouter(activity, linkRouterProvider.get());
            com.solrodor.news.ui.linkdispatcher.LinkDispatcherActivityMembersInjector.injectAppConfig(activity, (core.AppConfig) appComponent.appConfigProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private LoginEmailActivity injectLoginEmailActivityMembers(LoginEmailActivity activity) {
            com.jaltevio.auth.email.LoginEmailMembersInjector.injectAuthAnalytics(activity, appComponent.authAnalytics());
            com.jaltevio.auth.email.LoginEmailMembersInjector.injectAccountNavigator(activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private LoginOrRegisterActivity injectLoginOrRegisterActivityMembers(LoginOrRegisterActivity activity) {
            LoginOrRegisterMembersInjector.injectAuthAnalytics(activity, appComponent.authAnalytics());
            LoginOrRegisterMembersInjector.injectUserRepository(activity, (user.UserRepository) appComponent.userRepositoryProvider.get());
            LoginOrRegisterMembersInjector.injectAccountNavigator(activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            LoginOrRegisterMembersInjector.injectLoginRadiusClient(activity, (login.LoginRadiusClient) appComponent.loginRadiusClientProvider.get());
            // tokenStorage() goes through its factory again here. Nothing in this class caches its
            // result.
            LoginOrRegisterMembersInjector.injectTokenStorage(activity, appComponent.tokenStorage());
            LoginOrRegisterMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private MainMirrorActivity injectMainMirrorActivityMembers(MainMirrorActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.solrodor.news.ui.topic.main.activity.MainMirrorActivityMembersInjector.injectAppConfig(activity, (core.AppConfig) appComponent.appConfigProvider.get());
            com.solrodor.news.ui.topic.main.activity.MainMirrorActivityMembersInjector.injectMainActivityPresenter(activity, mainActivityPresenterProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private PhotoDetailActivity injectPhotoDetailActivityMembers(PhotoDetailActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private PhotoGalleryActivity injectPhotoGalleryActivityMembers(PhotoGalleryActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.jaltevio.gallery.list.PhotoGalleryMembersInjector.injectImageLoader(activity, (images.ImageLoader) appComponent.imageLoaderProvider.get());
            com.jaltevio.gallery.list.PhotoGalleryMembersInjector.injectContentRepository(activity, (content.ContentRepository) appComponent.contentRepositoryProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private ProfileActivity injectProfileActivityMembers(ProfileActivity activity) {
            com.jaltevio.myaccount.ui.profile.ProfileMembersInjector.injectUserRepository(activity, (user.UserRepository) appComponent.userRepositoryProvider.get());
            com.jaltevio.myaccount.ui.profile.ProfileMembersInjector.injectAccountNavigator(activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            com.jaltevio.myaccount.ui.profile.ProfileMembersInjector.injectLoginRadiusConfig(activity, appComponent.loginRadiusConfig());
            // The profile helper comes from a factory called for this injection and is not cached
            // here.
            com.jaltevio.myaccount.ui.profile.ProfileMembersInjector.injectProfileHelper(activity, authmodule.ProvideProfileHelperFactory.provideProfileHelper());
            return activity;
        }

        @CanIgnoreReturnValue
        private JaltevioForgotPasswordActivity injectJaltevioForgotPasswordActivityMembers(JaltevioForgotPasswordActivity activity) {
            com.jaltevio.auth.forgotpassword.ForgotPasswordMembersInjector.injectAuthAnalytics(activity, appComponent.authAnalytics());
            com.jaltevio.auth.forgotpassword.ForgotPasswordMembersInjector.injectUserRepository(activity, (user.UserRepository) appComponent.userRepositoryProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private RegisterActivity injectRegisterActivityMembers(RegisterActivity activity) {
            RegisterMembersInjector.injectAuthAnalytics(activity, appComponent.authAnalytics());
            RegisterMembersInjector.injectUserRepository(activity, (user.UserRepository) appComponent.userRepositoryProvider.get());
            RegisterMembersInjector.injectAccountNavigator(activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            RegisterMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private RegisterEmailActivity injectRegisterEmailActivityMembers(RegisterEmailActivity activity) {
            RegisterEmailMembersInjector.injectAuthAnalytics(activity, appComponent.authAnalytics());
            RegisterEmailMembersInjector.injectUserRepository(activity, (user.UserRepository) appComponent.userRepositoryProvider.get());
            RegisterEmailMembersInjector.injectAccountNavigator(activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            RegisterEmailMembersInjector.injectEmailValidator(activity, app.di.auth.ProvideEmailValidatorFactory.provideEmailValidator());
            // registerUser() is built per injection and gets its own token storage from a separate
            // factory call.
            RegisterEmailMembersInjector.injectRegisterUser(activity, appComponent.registerUser());
            return activity;
        }

        @CanIgnoreReturnValue
        private SingleArticleActivity injectSingleArticleActivityMembers(SingleArticleActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectBookmarksRepository(activity, (BookmarksRepository) appComponent.bookmarksRepositoryProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectAppConfig(activity, (core.AppConfig) appComponent.appConfigProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectUserRepository(activity, (user.UserRepository) appComponent.userRepositoryProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectAccountNavigator(activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectConnectionMonitor(activity, (network.ConnectionMonitor) appComponent.connectionMonitorProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectTopicManager(activity, (topics.TopicManager) appComponent.topicManagerProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectContentRepository(activity, (content.ContentRepository) appComponent.contentRepositoryProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectInstallInfo(activity, (device.InstallInfo) appComponent.installInfoProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectSyncStatus(activity, (topic.sync.SyncStatus) appComponent.syncStatusProvider.get());
            com.jaltevio.article.single.SingleArticleActivityMembersInjector.injectArticleNavigator(activity, articleNavigatorProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private SingleTopicActivity injectSingleTopicActivityMembers(SingleTopicActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectAppConfig(activity, (core.AppConfig) appComponent.appConfigProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectUserRepository(activity, (user.UserRepository) appComponent.userRepositoryProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectAccountNavigator(activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectTopicManager(activity, (topics.TopicManager) appComponent.topicManagerProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectPageViewCounter(activity, (pageviews.PageViewCounter) appComponent.pageViewCounterProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private TermsPolicyActivity injectTermsPolicyActivityMembers(TermsPolicyActivity activity) {
            baseactivity.BaseActivityMembersInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            baseactivity.BaseActivityMembersInjector.injectAppLogger(activity, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.jaltevio.myaccount.ui.termspolicy.TermsPolicyMembersInjector.injectAppConfig(activity, (core.AppConfig) appComponent.appConfigProvider.get());
            return activity;
        }

        private push.PushTopicSubscriber pushTopicSubscriber() {
            return new push.PushTopicSubscriber(appComponent.pushTagManager(), (topics.TopicManager) appComponent.topicManagerProvider.get());
        }

        /**
         * With more than six elements, ImmutableSet.of takes the last ones as an array, so this
         * set holds at most nine strings. Equal strings collapse into one entry, so the set can
         * come out smaller than the map in ViewModelImpl.
         */
        public Set<String> viewModelKeys() {
            return ImmutableSet.of(com.jaltevio.bookmarks.ui.BookmarksViewModelKey.provide(),
                    com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModelKey.provide(), com.jaltevio.myaccount.ui.feedback.FeedbackViewModelKey.provide(),
                    followedauthors.FollowedAuthorsViewModelKey.provide(), pelrotec.PelroTecViewModelKey.provide(), com.jaltevio.video.jwplayer.JwPlayerViewModelKey.provide(),
                    new String[]{MyAccountFragmentTags.provide(), com.jaltevio.topic.ui.pager.TopicsPagerViewModelKey.provide(), com.jaltevio.tutorial.ui.TutorialViewModelKey.provide()});
        }

        /**
         * Builds a new factory holder on every call, each with a new ViewModelBuilder bound to
         * this activity's retained scope. FragmentImpl delegates here, so fragments get the same
         * kind of holder.
         */
        @Override
        public viewmodelfactories.ViewModelFactories.FactoryHolder viewModelFactoryHolder() {
            return viewmodelfactories.FactoryHolderCreator.newInstance(
                    contextmodule.ProvideApplicationFactory.provideApplication(appComponent.appContextModule), viewModelKeys(),
                    new ViewModelBuilder(appComponent, retainedImpl));
        }

        @Override
        public void injectDbHealthActivity(DbHealthActivity activity) {
            injectDbHealthActivityMembers(activity);
        }

        @Override
        public void injectDeveloperOptionsActivity(DeveloperOptionsActivity activity) {
            injectDeveloperOptionsActivityMembers(activity);
        }

        @Override
        public void injectRegisterEmailActivity(RegisterEmailActivity activity) {
            injectRegisterEmailActivityMembers(activity);
        }

        @Override
        public void injectRegisterActivity(RegisterActivity activity) {
            injectRegisterActivityMembers(activity);
        }

        @Override
        public void injectProfileActivity(ProfileActivity activity) {
            injectProfileActivityMembers(activity);
        }

        @Override
        public void injectTermsPolicyActivity(TermsPolicyActivity activity) {
            injectTermsPolicyActivityMembers(activity);
        }

        @Override
        public void injectLoginOrRegisterActivity(LoginOrRegisterActivity activity) {
            injectLoginOrRegisterActivityMembers(activity);
        }

        @Override
        public void injectJaltevioForgotPasswordActivity(JaltevioForgotPasswordActivity activity) {
            injectJaltevioForgotPasswordActivityMembers(activity);
        }

        @Override
        public void injectLoginEmailActivity(LoginEmailActivity activity) {
            injectLoginEmailActivityMembers(activity);
        }

        @Override
        public componentbuilders.ViewScopeBuilder viewComponentBuilder() {
            return new ViewBuilder(appComponent, retainedImpl, activityImpl);
        }

        @Override
        public void injectLinkDispatcherActivity(LinkDispatcherActivity activity) {
            injectLinkDispatcherActivityMembers(activity);
        }

        @Override
        public void injectArticleDetailActivity(ArticleDetailActivity activity) {
            injectArticleDetailActivityMembers(activity);
        }

        @Override
        public void injectPhotoDetailActivity(PhotoDetailActivity activity) {
            injectPhotoDetailActivityMembers(activity);
        }

        @Override
        public void injectExternalLinkActivity(ExternalLinkActivity activity) {
            injectExternalLinkActivityMembers(activity);
        }

        @Override
        public void injectPhotoGalleryActivity(PhotoGalleryActivity activity) {
            injectPhotoGalleryActivityMembers(activity);
        }

        @Override
        public void injectFollowedContentActivity(FollowedContentActivity activity) {
            injectFollowedContentActivityMembers(activity);
        }

        @Override
        public void injectJwPlayerActivity(JwPlayerActivity activity) {
            injectJwPlayerActivityMembers(activity);
        }

        @Override
        public void injectSingleArticleActivity(SingleArticleActivity activity) {
            injectSingleArticleActivityMembers(activity);
        }

        @Override
        public void injectSingleTopicActivity(SingleTopicActivity activity) {
            injectSingleTopicActivityMembers(activity);
        }

        @Override
        public void injectMainMirrorActivity(MainMirrorActivity activity) {
            injectMainMirrorActivityMembers(activity);
        }

        @Override
        public componentbuilders.FragmentScopeBuilder fragmentComponentBuilder() {
            return new FragmentBuilder(appComponent, retainedImpl, activityImpl);
        }

        private ActivityImpl(AppComponent appComponent, ActivityRetainedImpl retainedImpl,
                flavor.FlavorActivityModule flavorActivityModule, Activity activity) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activity = activity;
            this.flavorActivityModule = flavorActivityModule;
            initialize(flavorActivityModule, activity);
        }

        /**
         * The tutorial, feedback and remote config activities receive no members from this
         * component.
         */
        @Override
        public void injectTutorialActivity(TutorialActivity activity) {}

        @Override
        public void injectFeedbackActivity(FeedbackActivity activity) {}

        @Override
        public void injectRemoteConfigActivity(RemoteConfigActivity activity) {}

        private static final class SwitchingProvider<T> implements inject.InstanceProvider<T> {
            private final AppComponent appComponent;
            private final ActivityRetainedImpl retainedImpl;
            private final ActivityImpl activityImpl;
            private final int id;

            SwitchingProvider(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl, int id) {
                this.appComponent = appComponent;
                this.retainedImpl = retainedImpl;
                this.activityImpl = activityImpl;
                this.id = id;
            }

            @Override
            public T get() {
                switch (id) {
                    case 0:
                        return (T) activitymodule.ProvideLinkRouterFactory.provideLinkRouter(activityImpl.activity);
                    case 1:
                        // Reads the updater, config repository and rating prompt from this
                        // activity's providers, so the first get() builds them as well.
                        // pushTopicSubscriber() is built anew for this call.
                        return (T) mainactivitymodule.ProvideMainActivityPresenterFactory.provideMainActivityPresenter(activityImpl.activity,
                                (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get(),
                                (updates.InAppUpdater) activityImpl.inAppUpdaterProvider.get(),
                                (logging.AppLogger) appComponent.appLoggerProvider.get(),
                                (network.ConnectionMonitor) appComponent.connectionMonitorProvider.get(),
                                (user.UserRepository) appComponent.userRepositoryProvider.get(),
                                (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get(),
                                (app.remoteconfig.ConfigRepository) activityImpl.configRepositoryProvider.get(),
                                (topics.TopicManager) appComponent.topicManagerProvider.get(),
                                (device.InstallInfo) appComponent.installInfoProvider.get(),
                                (core.AppConfig) appComponent.appConfigProvider.get(), activityImpl.pushTopicSubscriber(),
                                (rating.AppRatingPrompt) activityImpl.appRatingPromptProvider.get());
                    case 2:
                        // The updater holds this Activity and is cached per activity.
                        return (T) updatemodule.ProvideInAppUpdaterFactory.provideInAppUpdater(activityImpl.activity);
                    case 3:
                        return (T) new configcache.ConfigRepositoryImpl(
                                (appconfig.AppConfigService) appComponent.appConfigServiceProvider.get(),
                                appComponent.connectivityChecker());
                    case 4:
                        return (T) mainactivitymodule.ProvideAppRatingPromptFactory.provideAppRatingPrompt(activityImpl.activity);
                    case 5:
                        // Has no activity dependency but is still cached per activity. Each
                        // activity gets its own navigator.
                        return (T) navigationmodule.ProvideArticleNavigatorFactory.provideArticleNavigator();
                    case 6:
                        return (T) activitymodule.ProvideDeveloperNavigatorFactory.provideDeveloperNavigator(activityImpl.activity);
                    case 7:
                        return (T) articlemodule.ProvideAdLoaderFactory.provideAdLoader();
                    case 8:
                        // Uses the FlavorActivityModule that ActivityBuilder creates for each
                        // build.
                        return (T) flavor.ProvideFeedbackNavigatorFactory.provideFeedbackNavigator(activityImpl.flavorActivityModule,
                                activityImpl.activity);
                    case 9:
                        return (T) flavor.ProvideMyAccountNavigatorFactory.provideMyAccountNavigator(activityImpl.flavorActivityModule,
                                activityImpl.activity, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get(),
                                (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get(),
                                (rating.AppRatingPrompt) activityImpl.appRatingPromptProvider.get());
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Only injects views. The View passed to ViewBuilder is checked for null there, but this
     * constructor does not keep it.
     */
    private static final class ViewImpl extends AppViewComponent {
        private final ViewImpl viewImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;

        @CanIgnoreReturnValue
        private com.jaltevio.article.fragment.leadmedia.LeadVideoView injectLeadVideoViewMembers(com.jaltevio.article.fragment.leadmedia.LeadVideoView view) {
            com.jaltevio.article.fragment.leadmedia.LeadMediaViewMembersInjector.injectAppConfig(view, (core.AppConfig) appComponent.appConfigProvider.get());
            com.jaltevio.article.fragment.leadmedia.LeadVideoViewMembersInjector.injectVideoPlayerPool(view, (video.VideoPlayerPool) appComponent.videoPlayerPoolProvider.get());
            return view;
        }

        @CanIgnoreReturnValue
        private com.jaltevio.article.fragment.leadmedia.LeadAudioView injectLeadAudioViewMembers(com.jaltevio.article.fragment.leadmedia.LeadAudioView view) {
            com.jaltevio.article.fragment.leadmedia.LeadMediaViewMembersInjector.injectAppConfig(view, (core.AppConfig) appComponent.appConfigProvider.get());
            com.jaltevio.article.fragment.leadmedia.LeadAudioViewMembersInjector.injectVideoPlayerPool(view, (video.VideoPlayerPool) appComponent.videoPlayerPoolProvider.get());
            return view;
        }

        @CanIgnoreReturnValue
        private DeepLinkWebView injectDeepLinkWebViewMembers(DeepLinkWebView view) {
            com.jaltevio.article.fragment.DeepLinkWebViewMembersInjector.injectConnectionMonitor(view, (network.ConnectionMonitor) appComponent.connectionMonitorProvider.get());
            com.jaltevio.article.fragment.DeepLinkWebViewMembersInjector.injectAppConfig(view, (core.AppConfig) appComponent.appConfigProvider.get());
            return view;
        }

        @CanIgnoreReturnValue
        private MirrorWebView injectMirrorWebViewMembers(MirrorWebView view) {
            MirrorWebViewMembersInjector.injectAppConfig(view, (core.AppConfig) appComponent.appConfigProvider.get());
            return view;
        }

        @CanIgnoreReturnValue
        private video.VideoPlayerView injectVideoPlayerViewMembers(video.VideoPlayerView view) {
            video.VideoPlayerViewMembersInjector.injectVideoPlayerPool(view, (video.VideoPlayerPool) appComponent.videoPlayerPoolProvider.get());
            return view;
        }

        @Override
        public void injectLeadVideoView(com.jaltevio.article.fragment.leadmedia.LeadVideoView view) {
            injectLeadVideoViewMembers(view);
        }

        @Override
        public void injectDeepLinkWebView(DeepLinkWebView view) {
            injectDeepLinkWebViewMembers(view);
        }

        @Override
        public void injectLeadAudioView(com.jaltevio.article.fragment.leadmedia.LeadAudioView view) {
            injectLeadAudioViewMembers(view);
        }

        @Override
        public void injectVideoPlayerView(video.VideoPlayerView view) {
            injectVideoPlayerViewMembers(view);
        }

        @Override
        public void injectMirrorWebView(MirrorWebView view) {
            injectMirrorWebViewMembers(view);
        }

        private ViewImpl(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl, View view) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
        }
    }

    /**
     * One instance per fragment. The cached controllers and presenter hold the Fragment, so they
     * live as long as this component.
     */
    private static final class FragmentImpl extends AppFragmentComponent {
        private inject.InstanceProvider<articleads.ArticleAdController> articleAdControllerProvider;
        private inject.InstanceProvider<com.jaltevio.article.fragment.ArticleContentPresenter> articleContentPresenterProvider;
        private inject.InstanceProvider<articleads.ArticleVideoController> articleVideoControllerProvider;
        private inject.InstanceProvider<navigation.TopicNavigator> topicNavigatorProvider;
        private final FragmentImpl fragmentImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;
        private final Fragment fragment;

        @CanIgnoreReturnValue
        private app.pelrotec.PelroTecFragment injectPelroTecFragmentMembers(app.pelrotec.PelroTecFragment fragment) {
            FollowedContentMembersInjector.injectDiscoverConfig(fragment, (DiscoverConfig) appComponent.discoverConfigProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private loginui.LoginFragment injectLoginFragmentMembers(loginui.LoginFragment fragment) {
            loginui.LoginFragmentMembersInjector.injectLoginRadiusConfig(fragment, appComponent.loginRadiusConfig());
            return fragment;
        }

        @CanIgnoreReturnValue
        private MyAccountFragment injectMyAccountFragmentMembers(MyAccountFragment fragment) {
            com.jaltevio.myaccount.ui.myaccount.MyAccountFragmentMembersInjector.injectAppLogger(fragment, (logging.AppLogger) appComponent.appLoggerProvider.get());
            // The navigator is cached at activity scope and holds the activity's rating prompt.
            com.jaltevio.myaccount.ui.myaccount.MyAccountFragmentMembersInjector.injectMyAccountNavigator(fragment, (navigation.MyAccountNavigator) activityImpl.myAccountNavigatorProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private com.jaltevio.gallery.detail.PhotoDetailFragment injectPhotoDetailFragmentMembers(com.jaltevio.gallery.detail.PhotoDetailFragment fragment) {
            com.jaltevio.gallery.detail.PhotoDetailFragmentMembersInjector.injectImageLoader(fragment, (images.ImageLoader) appComponent.imageLoaderProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private TopicFragment injectTopicFragmentMembers(TopicFragment fragment) {
            TopicFragmentMembersInjector.injectTopicManager(fragment, (topics.TopicManager) appComponent.topicManagerProvider.get());
            TopicFragmentMembersInjector.injectContentRepository(fragment, (content.ContentRepository) appComponent.contentRepositoryProvider.get());
            TopicFragmentMembersInjector.injectAnalyticsTracker(fragment, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            TopicFragmentMembersInjector.injectAppConfig(fragment, (core.AppConfig) appComponent.appConfigProvider.get());
            TopicFragmentMembersInjector.injectResourceProvider(fragment, (core.ResourceProvider) appComponent.resourcesProvider.get());
            // teaserAdvertController() is built per injection around the shared ad source.
            TopicFragmentMembersInjector.injectTeaserAdvertController(fragment, appComponent.teaserAdvertController());
            TopicFragmentMembersInjector.injectUserRepository(fragment, (user.UserRepository) appComponent.userRepositoryProvider.get());
            TopicFragmentMembersInjector.injectAccountNavigator(fragment, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            // New per injection; the comments repository behind it is app-wide.
            TopicFragmentMembersInjector.injectCommentCountLoader(fragment, commentCountLoader());
            TopicFragmentMembersInjector.injectShareLauncher(fragment, (sharing.ShareLauncher) appComponent.shareLauncherProvider.get());
            TopicFragmentMembersInjector.injectAppLogger(fragment, (logging.AppLogger) appComponent.appLoggerProvider.get());
            TopicFragmentMembersInjector.injectTeaserBuilder(fragment, teaserBuilder());
            TopicFragmentMembersInjector.injectConnectionMonitor(fragment, (network.ConnectionMonitor) appComponent.connectionMonitorProvider.get());
            TopicFragmentMembersInjector.injectBookmarksRepository(fragment, (BookmarksRepository) appComponent.bookmarksRepositoryProvider.get());
            TopicFragmentMembersInjector.injectUserPreferences(fragment, (prefs.UserPreferences) appComponent.userPreferencesProvider.get());
            TopicFragmentMembersInjector.injectLinkHandler(fragment, appComponent.linkHandler());
            TopicFragmentMembersInjector.injectTopicNavigator(fragment, topicNavigatorProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private TopicsPagerFragment injectTopicsPagerFragmentMembers(TopicsPagerFragment fragment) {
            com.jaltevio.topic.ui.pager.TopicsPagerFragmentMembersInjector.injectConnectionMonitor(fragment, (network.ConnectionMonitor) appComponent.connectionMonitorProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private commentsui.CommentsFragment injectCommentsFragmentMembers(commentsui.CommentsFragment fragment) {
            commentsui.CommentsFragmentMembersInjector.injectUserRepository(fragment, (user.UserRepository) appComponent.userRepositoryProvider.get());
            commentsui.CommentsFragmentMembersInjector.injectAppLogger(fragment, (logging.AppLogger) appComponent.appLoggerProvider.get());
            return fragment;
        }

        /**
         * Uses the activity-scoped config repository, unlike ViewModelImpl.teaserBuilder(), which
         * uses the view model's copy. A new TeaserBuilder is made on each call.
         */
        private teasers.TeaserBuilder teaserBuilder() {
            return new teasers.TeaserBuilder((core.AppConfig) appComponent.appConfigProvider.get(),
                    (app.remoteconfig.ConfigRepository) activityImpl.configRepositoryProvider.get(),
                    (topics.TopicManager) appComponent.topicManagerProvider.get());
        }

        private commentcount.CommentCountLoader commentCountLoader() {
            return new commentcount.CommentCountLoader((commentsdata.CommentsRepository) appComponent.commentsRepositoryProvider.get(),
                    (logging.AppLogger) appComponent.appLoggerProvider.get());
        }

        private offline.OfflineArticleReader offlineArticleReader() {
            return new offline.OfflineArticleReader((database.NewsDatabase) appComponent.newsDatabaseProvider.get(),
                    appComponent.articleDao(), (core.AppConfig) appComponent.appConfigProvider.get(),
                    (Moshi) appComponent.moshiProvider.get());
        }

        /**
         * Ids: 0 ad controller, 1 content presenter, 2 video controller, 3 topic navigator. All
         * are cached per fragment.
         */
        private void initialize(Fragment fragment) {
            articleAdControllerProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, fragmentImpl, 0));
            articleContentPresenterProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, fragmentImpl, 1));
            articleVideoControllerProvider = scoping.ThreadSafeCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, fragmentImpl, 2));
            topicNavigatorProvider = scoping.SingleThreadCache.of(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, fragmentImpl, 3));
        }

        @CanIgnoreReturnValue
        private com.jaltevio.article.fragment.ArticleFragment injectArticleFragmentMembers(com.jaltevio.article.fragment.ArticleFragment fragment) {
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectAnalyticsTracker(fragment, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectAppConfig(fragment, (core.AppConfig) appComponent.appConfigProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectAppLogger(fragment, (logging.AppLogger) appComponent.appLoggerProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectEmbedRendererFactory(fragment, (embeds.EmbedRenderer.Factory) appComponent.embedRendererFactoryProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectUserPreferences(fragment, (prefs.UserPreferences) appComponent.userPreferencesProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectArticleAdController(fragment, articleAdControllerProvider.get());
            // A new OfflineArticleReader is built for each injection, with its own ArticleDao.
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectOfflineArticleReader(fragment, offlineArticleReader());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectArticleContentPresenter(fragment, articleContentPresenterProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectArticleVideoController(fragment, articleVideoControllerProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private app.authorbio.AuthorBioFragment injectAuthorBioFragmentMembers(app.authorbio.AuthorBioFragment fragment) {
            app.authorbio.AuthorBioFragmentMembersInjector.injectAppConfig(fragment, (core.AppConfig) appComponent.appConfigProvider.get());
            app.authorbio.AuthorBioFragmentMembersInjector.injectUserRepository(fragment, (user.UserRepository) appComponent.userRepositoryProvider.get());
            app.authorbio.AuthorBioFragmentMembersInjector.injectAccountNavigator(fragment, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            app.authorbio.AuthorBioFragmentMembersInjector.injectConfigRepository(fragment, (app.remoteconfig.ConfigRepository) activityImpl.configRepositoryProvider.get());
            app.authorbio.AuthorBioFragmentMembersInjector.injectTopicManager(fragment, (topics.TopicManager) appComponent.topicManagerProvider.get());
            app.authorbio.AuthorBioFragmentMembersInjector.injectFollowRepository(fragment, (follow.FollowRepository) appComponent.followRepositoryProvider.get());
            app.authorbio.AuthorBioFragmentMembersInjector.injectAppLogger(fragment, (logging.AppLogger) appComponent.appLoggerProvider.get());
            app.authorbio.AuthorBioFragmentMembersInjector.injectAnalyticsTracker(fragment, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private AuthorsFollowDialog injectAuthorsFollowDialogMembers(AuthorsFollowDialog dialog) {
            DialogFieldSetters.injectAppConfig(dialog, (core.AppConfig) appComponent.appConfigProvider.get());
            DialogFieldSetters.injectConfigRepository(dialog, (app.remoteconfig.ConfigRepository) activityImpl.configRepositoryProvider.get());
            DialogFieldSetters.injectTopicManager(dialog, (topics.TopicManager) appComponent.topicManagerProvider.get());
            DialogFieldSetters.injectFollowRepository(dialog, (follow.FollowRepository) appComponent.followRepositoryProvider.get());
            DialogFieldSetters.injectAppLogger(dialog, (logging.AppLogger) appComponent.appLoggerProvider.get());
            DialogFieldSetters.injectAnalyticsTracker(dialog, (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get());
            DialogFieldSetters.injectUserRepository(dialog, (user.UserRepository) appComponent.userRepositoryProvider.get());
            DialogFieldSetters.injectAccountNavigator(dialog, (navigation.AccountNavigator) appComponent.accountNavigatorProvider.get());
            return dialog;
        }

        @CanIgnoreReturnValue
        private BookmarksFragment injectBookmarksFragmentMembers(BookmarksFragment fragment) {
            com.jaltevio.bookmarks.ui.BookmarksFragmentMembersInjector.injectUserRepository(fragment, (user.UserRepository) appComponent.userRepositoryProvider.get());
            com.jaltevio.bookmarks.ui.BookmarksFragmentMembersInjector.injectAppConfig(fragment, (core.AppConfig) appComponent.appConfigProvider.get());
            com.jaltevio.bookmarks.ui.BookmarksFragmentMembersInjector.injectShareLauncher(fragment, (sharing.ShareLauncher) appComponent.shareLauncherProvider.get());
            com.jaltevio.bookmarks.ui.BookmarksFragmentMembersInjector.injectUserPreferences(fragment, (prefs.UserPreferences) appComponent.userPreferencesProvider.get());
            com.jaltevio.bookmarks.ui.BookmarksFragmentMembersInjector.injectLinkHandler(fragment, appComponent.linkHandler());
            return fragment;
        }

        @CanIgnoreReturnValue
        private DiscoverFragment injectDiscoverFragmentMembers(DiscoverFragment fragment) {
            com.jaltevio.discover.DiscoverFragmentMembersInjector.injectDiscoverConfig(fragment, (DiscoverConfig) appComponent.discoverConfigProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private FeedbackFragment injectFeedbackFragmentMembers(FeedbackFragment fragment) {
            com.jaltevio.myaccount.ui.feedback.FeedbackFragmentMembersInjector.injectFeedbackNavigator(fragment, (navigation.FeedbackNavigator) activityImpl.feedbackNavigatorProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private discover.followedauthors.FollowedAuthorsFragment injectFollowedAuthorsFragmentMembers(discover.followedauthors.FollowedAuthorsFragment fragment) {
            FollowedContentMembersInjector.injectDiscoverConfig(fragment, (DiscoverConfig) appComponent.discoverConfigProvider.get());
            return fragment;
        }

        /**
         * Delegates so that fragment view models use the activity's retained scope. A new holder
         * is still built on each call.
         */
        @Override
        public viewmodelfactories.ViewModelFactories.FactoryHolder viewModelFactoryHolder() {
            return activityImpl.viewModelFactoryHolder();
        }

        @Override
        public void injectBookmarksFragment(BookmarksFragment fragment) {
            injectBookmarksFragmentMembers(fragment);
        }

        @Override
        public componentbuilders.ViewWithFragmentScopeBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentBuilder(appComponent, retainedImpl, activityImpl, fragmentImpl);
        }

        @Override
        public void injectTopicsPagerFragment(TopicsPagerFragment fragment) {
            injectTopicsPagerFragmentMembers(fragment);
        }

        @Override
        public void injectCommentsFragment(commentsui.CommentsFragment fragment) {
            injectCommentsFragmentMembers(fragment);
        }

        @Override
        public void injectFollowedAuthorsFragment(discover.followedauthors.FollowedAuthorsFragment fragment) {
            injectFollowedAuthorsFragmentMembers(fragment);
        }

        @Override
        public void injectLoginFragment(loginui.LoginFragment fragment) {
            injectLoginFragmentMembers(fragment);
        }

        @Override
        public void injectTopicFragment(TopicFragment fragment) {
            injectTopicFragmentMembers(fragment);
        }

        @Override
        public void injectAuthorBioFragment(app.authorbio.AuthorBioFragment fragment) {
            injectAuthorBioFragmentMembers(fragment);
        }

        @Override
        public void injectPhotoDetailFragment(com.jaltevio.gallery.detail.PhotoDetailFragment fragment) {
            injectPhotoDetailFragmentMembers(fragment);
        }

        @Override
        public void injectFeedbackFragment(FeedbackFragment fragment) {
            injectFeedbackFragmentMembers(fragment);
        }

        @Override
        public void injectArticleFragment(com.jaltevio.article.fragment.ArticleFragment fragment) {
            injectArticleFragmentMembers(fragment);
        }

        @Override
        public void injectDiscoverFragment(DiscoverFragment fragment) {
            injectDiscoverFragmentMembers(fragment);
        }

        @Override
        public void injectPelroTecFragment(app.pelrotec.PelroTecFragment fragment) {
            injectPelroTecFragmentMembers(fragment);
        }

        @Override
        public void injectAuthorsFollowDialog(AuthorsFollowDialog dialog) {
            injectAuthorsFollowDialogMembers(dialog);
        }

        @Override
        public void injectMyAccountFragment(MyAccountFragment fragment) {
            injectMyAccountFragmentMembers(fragment);
        }

        private FragmentImpl(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl, Fragment fragment) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
            this.fragment = fragment;
            initialize(fragment);
        }

        private static final class SwitchingProvider<T> implements inject.InstanceProvider<T> {
            private final AppComponent appComponent;
            private final ActivityRetainedImpl retainedImpl;
            private final ActivityImpl activityImpl;
            private final FragmentImpl fragmentImpl;
            private final int id;

            SwitchingProvider(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl,
                    FragmentImpl fragmentImpl, int id) {
                this.appComponent = appComponent;
                this.retainedImpl = retainedImpl;
                this.activityImpl = activityImpl;
                this.fragmentImpl = fragmentImpl;
                this.id = id;
            }

            /**
             * Nested ifs act as a switch on id: 0 builds the ad controller, 1 the content
             * presenter, 2 the video controller and 3 the topic navigator. Any other id throws.
             */
            @Override
            public T get() {
                int currentId = id;
                if (currentId != 0) {
                    if (currentId != 1) {
                        if (currentId != 2) {
                            if (currentId != 3) {
                                throw new AssertionError(id);
                            }
                            return (T) navigationmodule.ProvideTopicNavigatorFactory.provideTopicNavigator();
                        }
                        return (T) articlemodule.ProvideArticleVideoControllerFactory.provideArticleVideoController(fragmentImpl.fragment,
                                (media.MediaConfig) appComponent.mediaConfigProvider.get(),
                                (network.ConnectionMonitor) appComponent.connectionMonitorProvider.get(),
                                (adconfig.AdConfig) appComponent.adConfigProvider.get(),
                                (logging.AppLogger) appComponent.appLoggerProvider.get(),
                                (core.AppConfig) appComponent.appConfigProvider.get());
                    }
                    // Each build gets a new ArticleRepository and LinkHandler, this fragment's
                    // TeaserBuilder and the activity's cached ArticleNavigator. The presenter
                    // itself is cached per fragment, so this happens once per fragment.
                    return (T) articlemodule.ProvideArticleContentPresenterFactory.provideArticleContentPresenter(fragmentImpl.fragment,
                            (content.ContentRepository) appComponent.contentRepositoryProvider.get(),
                            (logging.AppLogger) appComponent.appLoggerProvider.get(),
                            (reading.ReadingSettings) appComponent.readingSettingsProvider.get(), fragmentImpl.teaserBuilder(),
                            (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get(),
                            (files.FileStorage) appComponent.fileStorageProvider.get(), appComponent.articleRepository(),
                            appComponent.linkHandler(), (pageviews.PageViewCounter) appComponent.pageViewCounterProvider.get(),
                            (navigation.ArticleNavigator) activityImpl.articleNavigatorProvider.get());
                }
                // The AdLoader comes from activity scope. Every fragment of one activity that
                // builds an ad controller shares that loader.
                return (T) articlemodule.ProvideArticleAdControllerFactory.provideArticleAdController(
                        (adconfig.AdConfig) appComponent.adConfigProvider.get(),
                        (analytics.AnalyticsTracker) appComponent.analyticsTrackerProvider.get(),
                        (adverts.AdLoader) activityImpl.adLoaderProvider.get());
            }
        }
    }

    /**
     * Carries the parent scopes only. The View given to the builder is checked for null there but
     * not stored.
     */
    private static final class ViewWithFragmentImpl extends AppViewWithFragmentComponent {
        private final ViewWithFragmentImpl viewWithFragmentImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;
        private final FragmentImpl fragmentImpl;

        private ViewWithFragmentImpl(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl,
                FragmentImpl fragmentImpl, View view) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
            this.fragmentImpl = fragmentImpl;
        }
    }

    private static final class ViewModelBuilder implements componentbuilders.ViewModelScopeBuilder {
        private SavedStateHandle savedStateHandle;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;

        /**
         * build() fails unless savedStateHandle() was called first.
         */
        @Override
        public AppViewModelComponent build() {
            // requireBuilderValue fails if the handle is still null, so a builder cannot be reused
            // without setting it.
            scoping.Checks.requireBuilderValue(savedStateHandle, SavedStateHandle.class);
            // Each build gets a new DiscoverViewModelModule, so module state is never shared
            // between view model scopes.
            return new ViewModelImpl(appComponent, retainedImpl, new discovermodule.DiscoverViewModelModule(), savedStateHandle);
        }

        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            // Rejecting null here points the failure at the caller rather than at build().
            savedStateHandle = scoping.Checks.requireNonNull(handle);
            return this;
        }

        private ViewModelBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
        }
    }

    private static final class ViewBuilder implements componentbuilders.ViewScopeBuilder {
        private View view;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;

        @Override
        public AppViewComponent build() {
            // view() must be called before build(); otherwise requireBuilderValue fails.
            scoping.Checks.requireBuilderValue(view, View.class);
            return new ViewImpl(appComponent, retainedImpl, activityImpl, view);
        }

        @Override
        public ViewBuilder view(View view) {
            this.view = scoping.Checks.requireNonNull(view);
            return this;
        }

        private ViewBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
        }
    }

    private static final class ViewWithFragmentBuilder implements componentbuilders.ViewWithFragmentScopeBuilder {
        private View view;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;
        private final FragmentImpl fragmentImpl;

        @Override
        public AppViewWithFragmentComponent build() {
            scoping.Checks.requireBuilderValue(view, View.class);
            return new ViewWithFragmentImpl(appComponent, retainedImpl, activityImpl, fragmentImpl, view);
        }

        /**
         * Rejects null so the error arises at the call that passed it.
         */
        @Override
        public ViewWithFragmentBuilder view(View view) {
            this.view = scoping.Checks.requireNonNull(view);
            return this;
        }

        private ViewWithFragmentBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl,
                FragmentImpl fragmentImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
            this.fragmentImpl = fragmentImpl;
        }
    }

    private static final class FragmentBuilder implements componentbuilders.FragmentScopeBuilder {
        private Fragment fragment;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;

        @Override
        public AppFragmentComponent build() {
            // fragment() must be set before build(). The built component holds that Fragment.
            scoping.Checks.requireBuilderValue(fragment, Fragment.class);
            return new FragmentImpl(appComponent, retainedImpl, activityImpl, fragment);
        }

        @Override
        public FragmentBuilder fragment(Fragment fragment) {
            // A null fragment is rejected here rather than at build().
            this.fragment = scoping.Checks.requireNonNull(fragment);
            return this;
        }

        private FragmentBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
        }
    }

    private static final class ActivityBuilder implements componentbuilders.ActivityScopeBuilder {
        private Activity activity;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;

        @Override
        public ActivityBuilder activity(Activity activity) {
            // A null activity is rejected here rather than at build().
            this.activity = scoping.Checks.requireNonNull(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // activity() must be set first. Each build creates its own FlavorActivityModule.
            scoping.Checks.requireBuilderValue(activity, Activity.class);
            return new ActivityImpl(appComponent, retainedImpl, new flavor.FlavorActivityModule(), activity);
        }

        private ActivityBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
        }
    }

    /**
     * Takes no inputs. Each build() starts a new retained scope with its own lifecycle provider.
     */
    private static final class ActivityRetainedBuilder implements componentbuilders.RetainedScopeBuilder {
        private final AppComponent appComponent;

        @Override
        public AppActivityRetainedComponent build() {
            return new ActivityRetainedImpl(appComponent);
        }

        private ActivityRetainedBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * appContextModule is the only input that can be set, and it is required.
     */
    public static final class Builder {
        private contextmodule.AppContextModule appContextModule;
        private flavor.FlavorModule flavorModule;
        private tutorialmodule.TutorialModule tutorialModule;

        public Builder appContextModule(contextmodule.AppContextModule module) {
            // Rejects a null module at the setter, so build() only has to check that it was set.
            appContextModule = scoping.Checks.requireNonNull(module);
            return this;
        }

        /**
         * build() throws if appContextModule was never set. Flavor and tutorial modules have no
         * setters, so the first build creates them. A second build() on the same Builder reuses
         * those module objects but returns a new AppComponent with its own caches.
         */
        public AppSingletonComponent build() {
            scoping.Checks.requireBuilderValue(appContextModule, contextmodule.AppContextModule.class);
            if (flavorModule == null) {
                flavorModule = new flavor.FlavorModule();
            }
            if (tutorialModule == null) {
                tutorialModule = new tutorialmodule.TutorialModule();
            }
            return new AppComponent(appContextModule, flavorModule, tutorialModule);
        }

        /**
         * Private so that instances come only through builder().
         */
        private Builder() {}
    }
}
