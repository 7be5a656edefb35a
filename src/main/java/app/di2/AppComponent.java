/*
 * Builds the app's dependency graph by hand and hands out objects from it. The outer class keeps
 * one provider field per application-wide binding. Nested scope classes for retained activities,
 * activities, view models, fragments and views keep their own few providers and reach back into
 * the outer fields for everything else. Every provider field wraps a SwitchingProvider whose get()
 * switches on an integer id to run the right factory or constructor; a DoubleCheck or SingleCheck
 * wrapper makes that binding cached, while the private helper methods build a new object on every
 * call. Builder.build creates the graph, and the constructor fills every provider field before any
 * get() can run. Scopes are then created in a chain: retained, activity, then fragment, view or
 * view model, each builder passing down the parents it was made from.
 */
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
import com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel;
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

import app.di.auth.AuthModule;

/**
 * Dependency graph of the app: holds the application-wide bindings and builds the
 * retained, activity, view model, fragment and view scopes on top of them.
 */
public final class AppComponent extends ServiceComponent {
    /**
     * Each provider field stays null until initialize() assigns it inside the constructor. A
     * SwitchingProvider reads these fields only when its get() runs, not when it is created, so a
     * binding may depend on a field that initialize() assigns later in its body, as long as
     * nothing calls get() before the constructor returns.
     */
    private javax.inject.Provider<article.sync.ArticleRepository> articleSyncProcessorProvider;
    private javax.inject.Provider<app.cache.ContentCache> articleListStoreProvider;
    private javax.inject.Provider<InstagramRemoteService.Endpoints> instagramEndpointsProvider;
    /**
     * Holds the raw, uncached SwitchingProvider for id 20, while contentRepositoryProvider wraps
     * this same object in SingleCheck; only calls made through contentRepositoryProvider reuse the
     * built repository, and a direct get() here would build a second ArticleRepositoryImpl.
     */
    private javax.inject.Provider<article.ArticleRepositoryImpl> contentRepositoryImplProvider;
    private javax.inject.Provider<article.ArticleRepository> contentRepositoryProvider;
    /**
     * Wraps id 24 in DoubleCheck, so every scope in this graph shares one TrackerRegistry;
     * getAnalyticsModule, getAnalyticsModule2, getSsoStatus and every injector that takes the
     * analytics module all start from that one instance.
     */
    private javax.inject.Provider<analytics.AppComponent> analyticsTrackerProvider;
    private javax.inject.Provider<app.login.SessionManager> sessionPreferencesProvider;
    private javax.inject.Provider<LoginRadiusRemoteService.Endpoints> loginRadiusEndpointsProvider;
    private javax.inject.Provider<app.auth.sso.AuthService> loginRadiusClientProvider;
    /**
     * Wraps id 25 in DoubleCheck. Its first get() builds the whole sign-in chain: the client at id
     * 27, which in turn pulls the endpoints at id 28 and the session store at id 26, plus seven
     * auth services made fresh by the helper methods below.
     */
    private javax.inject.Provider<auth.AuthService> userRepositoryProvider;
    private javax.inject.Provider<common.ScaleMetrics> installInfoProvider;
    private javax.inject.Provider<ads.identifier.AdvertisingIdProvider> adIdHelperProvider;
    /**
     * Field name aside, this holds the RemoteConfig built by id 31 with a plain constructor,
     * cached through SingleCheck.
     */
    private javax.inject.Provider<remoteconfig.RemoteConfig> userPreferencesProvider;
    private javax.inject.Provider<TopStoriesCountUpdater> topStoriesCountUpdaterProvider;
    private javax.inject.Provider<article.detail.TextSizes> readingSettingsProvider;
    private javax.inject.Provider<timeformat.TimeFormatter> shareLauncherProvider;
    private javax.inject.Provider<placeholder.PlaceholderFactory> imageLoaderProvider;
    /**
     * Same pattern as contentRepositoryImplProvider: the raw id 36 provider, with
     * followRepositoryProvider wrapping this same object for caching.
     */
    private javax.inject.Provider<app.author.AuthorRepositoryImpl> followRepositoryImplProvider;
    private javax.inject.Provider<app.author.AuthorRepository> followRepositoryProvider;
    private javax.inject.Provider<network.NetworkChecker> connectionMonitorProvider;
    private javax.inject.Provider<VfCommentsApiV4> commentsApiProvider;
    private javax.inject.Provider<commentsrepository.CommentRepository> commentsRepositoryProvider;
    private javax.inject.Provider<device.DeviceConfig> resourcesProvider;
    private javax.inject.Provider<app.article.content.ArticleLinkMovementMethod> videoPlayerPoolProvider;
    private javax.inject.Provider<presentation.LoginView> accountNavigatorProvider;
    private javax.inject.Provider<topic.sync.TopicCursor> syncStatusProvider;
    private javax.inject.Provider<app.cleandb.CleanDbStats> dbHealthPreferencesProvider;
    private javax.inject.Provider<app.configsync.PreferencesProcessor> configDownloaderProvider;
    private javax.inject.Provider<app.remoteconfig.ConfigRepository> appConfigServiceProvider;
    private javax.inject.Provider<BookmarksDatabase> bookmarksDatabaseProvider;
    private javax.inject.Provider<BookmarksRepository> bookmarksRepositoryProvider;
    private javax.inject.Provider<app.cleandb.ActivityCounter> startupTrackerProvider;
    private javax.inject.Provider<app.welnelin.FeatureDiscoveryController> pageViewCounterProvider;
    private javax.inject.Provider<config.FlavorConfig> appConfigProvider;
    private javax.inject.Provider<app.contentcache.ContentCache.ContentCacheFactory> embedRendererFactoryProvider;
    private javax.inject.Provider<config.AppInfo> buildInfoProvider;
    private javax.inject.Provider<adconfig.AdsConfig> adConfigProvider;
    /**
     * Wraps id 5 in DoubleCheck, so the remote service endpoints (id 4), the Instagram endpoints
     * (id 23) and the sign-in endpoints (id 28) are all built on one shared OkHttpClient instance.
     */
    private javax.inject.Provider<OkHttpClient> okHttpClientProvider;
    private javax.inject.Provider<app.advert.TaboolaController> mediaConfigProvider;
    private javax.inject.Provider<RemoteService.Endpoints> remoteServiceEndpointsProvider;
    private javax.inject.Provider<com.jaltevio.discover.DiscoverEventListener> discoverAnalyticsProvider;
    private javax.inject.Provider<crash.CrashLogger> appDispatchersProvider;
    private javax.inject.Provider<app.followed.model.TopicsRepository> followedContentRepositoryProvider;
    /**
     * Wraps id 7 in DoubleCheck. Every dao-style helper below (articleDao, imageDao, tagDao,
     * articleImageDao and the stores) takes this one MirrorDatabaseHelper, so they all work on the
     * same database object even when the helpers themselves are rebuilt per call.
     */
    private javax.inject.Provider<app.cache.MirrorDatabaseHelper> newsDatabaseProvider;
    private javax.inject.Provider<DiscoverConfig> discoverConfigProvider;
    /**
     * One Moshi instance (id 10, DoubleCheck) is shared by the remote endpoints, the Instagram and
     * sign-in endpoints, the comments API, DbHealthViewModel and the fragment-scope
     * TweetJsonParser.
     */
    private javax.inject.Provider<Moshi> moshiProvider;
    private javax.inject.Provider<app.topic.teasers.TeaserAdvertController.AdvertLoaderFactory> teaserAdSourceProvider;
    private javax.inject.Provider<app.article.storage.ArticleStore> articleStoreProvider;
    private javax.inject.Provider<tutorialdata.TutorialRepository> tutorialRepositoryProvider;
    private javax.inject.Provider<TopicDao> topicDaoProvider;
    private javax.inject.Provider<mapper.ArticleMapper> contentParserProvider;
    private javax.inject.Provider<jobs.ContentJobManager> fileStorageProvider;
    private javax.inject.Provider<contentcache.ArticleContentCache> articleMapperProvider;
    private javax.inject.Provider<app.cache.ArticleCache> topicArticleStoreProvider;
    private javax.inject.Provider<app.gallery.OnboardingHelper> categoryDaoProvider;
    private javax.inject.Provider<app.cache.OnboardingCache> topicCategoryStoreProvider;
    private javax.inject.Provider<app.cache.TopicCache> topicStoreProvider;
    /**
     * Despite its name, this holds the schedulers.SchedulerProvider from id 19, a plain new
     * instance cached by SingleCheck; several helpers call its io() when they are built.
     */
    private javax.inject.Provider<schedulers.SchedulerProvider> appLoggerProvider;
    private javax.inject.Provider<TopicRepository> topicRepositoryProvider;
    /**
     * The raw id 2 provider; topicManagerProvider wraps this same object, and that wrapped field
     * is the one every injector reads.
     */
    private javax.inject.Provider<topics.TopicRepositoryImpl> topicManagerImplProvider;
    private javax.inject.Provider<topics.TopicRepository> topicManagerProvider;
    /**
     * Instance field initializers run before the constructor body, so this self-reference is
     * already set when initialize() passes appComponent into each SwitchingProvider.
     */
    private final AppComponent appComponent = this;
    /**
     * Source of the Context for most bindings; each use goes through
     * ApplicationContextModule_ProvideContextFactory.provideContext at the moment the binding is
     * built, not once at construction.
     */
    private final dagger.hilt.android.internal.modules.ApplicationContextModule appContextModule;
    /**
     * Always created by Builder.build, since the Builder has no setter for it. Id 30 reads it, as
     * do the view model scope's ids 4, 5 and 10.
     */
    private final app.di3.AppModule flavorModule;
    /**
     * Also always created by Builder.build; only id 57 reads it, to build the tutorial repository.
     */
    private final tutorialmodule.TutorialModule tutorialModule;

    @CanIgnoreReturnValue
    private MigrationsInitializer injectMigrationsInitializerMembers(MigrationsInitializer initializer) {
        initializerinjection.MigrationsInitializerMembersInjector.injectMigrationPodcasts(initializer, migrationRunner());
        return initializer;
    }

    @CanIgnoreReturnValue
    private MirrorApp injectMirrorAppMembers(MirrorApp app) {
        // Id 0 sits behind a DoubleCheck, so the app receives the same object that dbCleaner()
        // later passes to each CleanDbTask.
        AppDependencyBinder.setDependency(app, startupTrackerProvider.get());
        return app;
    }

    /**
     * All five values come from cached providers. The first topicManagerProvider.get() anywhere
     * builds TopicRepositoryImpl (id 2), which in turn forces topicRepositoryProvider (id 3) and
     * the topic fetcher chain beneath it.
     */
    @CanIgnoreReturnValue
    private PodcastInitializer injectPodcastInitializerMembers(PodcastInitializer initializer) {
        initializerinjection.PodcastInitializerMembersInjector.injectFlavorConfig(initializer, appConfigProvider.get());
        initializerinjection.PodcastInitializerMembersInjector.injectTopicRepository(initializer, topicManagerProvider.get());
        initializerinjection.PodcastInitializerMembersInjector.injectArticleRepository(initializer, contentRepositoryProvider.get());
        initializerinjection.PodcastInitializerMembersInjector.injectAnalyticsModule(initializer, analyticsTrackerProvider.get());
        initializerinjection.PodcastInitializerMembersInjector.injectSchedulerProvider(initializer, appLoggerProvider.get());
        return initializer;
    }

    /**
     * The scheduler, remote config, topic dao and top-stories updater are all cached app-wide, so
     * this initializer shares them with every other consumer; the IO context comes from kotlinx
     * and not from this graph.
     */
    @CanIgnoreReturnValue
    private RemoteConfigInitializer injectRemoteConfigInitializerMembers(RemoteConfigInitializer initializer) {
        initializerinjection.RemoteConfigInitializerMembersInjector.injectSchedulerProvider(initializer, appLoggerProvider.get());
        initializerinjection.RemoteConfigInitializerMembersInjector.injectRemoteConfig(initializer, userPreferencesProvider.get());
        // The slot named for app settings receives the TopicDao binding (id 11) as it stands.
        initializerinjection.RemoteConfigInitializerMembersInjector.injectAppSettings(initializer, topicDaoProvider.get());
        // Dispatchers.getIO() returns the library's shared IO dispatcher, the same object on each
        // call.
        initializerinjection.RemoteConfigInitializerMembersInjector.injectIoContext(initializer,
                kotlinx.coroutines.Dispatchers.getIO());
        initializerinjection.RemoteConfigInitializerMembersInjector.injectTopStoriesArticlesCountUpdater(initializer,
                topStoriesCountUpdaterProvider.get());
        return initializer;
    }

    /**
     * Both values are cached providers, so shortcuts see the same topic repository as
     * PodcastInitializer.
     */
    @CanIgnoreReturnValue
    private ShortcutsInitializer injectShortcutsInitializerMembers(ShortcutsInitializer initializer) {
        initializerinjection.ShortcutsInitializerMembersInjector.injectTopicRepository(initializer, topicManagerProvider.get());
        initializerinjection.ShortcutsInitializerMembersInjector.injectSchedulerProvider(initializer, appLoggerProvider.get());
        return initializer;
    }

    /**
     * Receives the same RemoteConfig instance (id 31) that the teaser and article fragment code
     * read.
     */
    @CanIgnoreReturnValue
    private TeaserInitializer injectTeaserInitializerMembers(TeaserInitializer initializer) {
        initializerinjection.TeaserInitializerMembersInjector.injectRemoteConfig(initializer, userPreferencesProvider.get());
        return initializer;
    }

    /**
     * pushTagManager() builds a new AirshipWrapperImpl on each call, so this initializer's wrapper
     * is a different object from the one DeveloperOptionsActivity or the discover repository gets.
     */
    @CanIgnoreReturnValue
    private UrbanAirshipInitializer injectUrbanAirshipInitializerMembers(UrbanAirshipInitializer initializer) {
        initializerinjection.UrbanAirshipInitializerMembersInjector.injectAirshipWrapper(initializer, pushTagManager());
        initializerinjection.UrbanAirshipInitializerMembersInjector.injectAnalyticsModule(initializer, analyticsTrackerProvider.get());
        return initializer;
    }

    /**
     * The sign-in repository is the DoubleCheck id 25 instance; if it has not been asked for yet,
     * this injection is what builds the whole sign-in chain.
     */
    @CanIgnoreReturnValue
    private UserIdInitializer injectUserIdInitializerMembers(UserIdInitializer initializer) {
        initializerinjection.UserIdInitializerMembersInjector.injectSsoRepository(initializer, userRepositoryProvider.get());
        initializerinjection.UserIdInitializerMembersInjector.injectIoContext(initializer,
                kotlinx.coroutines.Dispatchers.getIO());
        initializerinjection.UserIdInitializerMembersInjector.injectAnalyticsModule(initializer, analyticsTrackerProvider.get());
        return initializer;
    }

    /**
     * Not cached: each call makes a new InstagramEmbedProcessor with a new articleDao(), while the
     * endpoints, database helper and flavor config are the shared cached ones. Called from
     * articleFetcher() and from id 20.
     */
    private InstagramEmbedProcessor instagramEmbedProcessor() {
        return new InstagramEmbedProcessor(instagramEndpointsProvider.get(), newsDatabaseProvider.get(), articleDao(),
                appConfigProvider.get());
    }

    /**
     * Built per call. Every cache that takes a MetricsPrinter gets
     * its own.
     */
    private app.metrics.MetricsPrinter timeSource() {
        return new app.metrics.MetricsPrinter();
    }

    /**
     * Built per call from the application Context and two cached providers; only the migrations
     * initializer asks for it.
     */
    private podcasts.PodcastMigration migrationRunner() {
        return new podcasts.PodcastMigration(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule),
                contentRepositoryProvider.get(), appConfigProvider.get());
    }

    /**
     * Each call also builds its own imageDao(), so a caller that passes both articleImageDao() and
     * imageDao() ends up with two distinct GalleryImageContentTypeHelper objects, both over the
     * single database helper.
     */
    private app.gallery.PhotoGalleryContentTypeStore articleImageDao() {
        return new app.gallery.PhotoGalleryContentTypeStore(newsDatabaseProvider.get(), imageDao());
    }

    /**
     * Each call asks AuthModule for a ProfileStorage built on the application Context; used by id
     * 25 and by TutorialViewModel.
     */
    private account.ProfileStorage getDeviceId() {
        return AuthModule.INSTANCE.provideProfileStorage(
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * Built per call from the cached sign-in client; passed only into the sign-in repository at id
     * 25.
     */
    private account.RefreshTokenService refreshToken() {
        return AuthModule.INSTANCE.provideRefreshTokenService(loginRadiusClientProvider.get());
    }

    /**
     * Built per call with a fresh error mapper; only RegisterEmailActivity's injection uses it.
     */
    private registration.RegisterAdapter registerUser() {
        return AuthModule.INSTANCE.provideUserRepository(loginRadiusClientProvider.get(), getErrorMapper(),
                appLoggerProvider.get());
    }

    /**
     * Each call builds a new ArticleSyncProcessor with its own articleDao(), articleImageDao() and
     * imageDao(), mixed with five cached providers. topicSyncer() and articleRequest() each call
     * this, so every topic syncer or article fetcher has a private instance.
     */
    private article.sync.ArticleSyncProcessor articleContentImporter() {
        return new article.sync.ArticleSyncProcessor(articleStoreProvider.get(), articleDao(), articleImageDao(), imageDao(),
                contentParserProvider.get(), fileStorageProvider.get(), articleMapperProvider.get(), appConfigProvider.get());
    }

    /**
     * Only id 45 calls this, and id 45 sits behind a DoubleCheck, so in practice one
     * ConfigSyncProcessor is made per graph; its two writers are built fresh inside it.
     */
    private ConfigSyncProcessor configSyncProcessor() {
        return new ConfigSyncProcessor(newsDatabaseProvider.get(), configDownloaderProvider.get(), topicConfigWriter(),
                topStoriesConfigWriter());
    }

    /**
     * Builds a new TopicProcessor per call, each with a nested fresh articleContentImporter().
     * Called by topicFetcher() and by the AppLaunchReceiver injection, so those two paths never
     * share one processor.
     */
    private topic.sync.TopicProcessor topicSyncer() {
        return new topic.sync.TopicProcessor(newsDatabaseProvider.get(), articleStoreProvider.get(), topicDaoProvider.get(),
                articleContentImporter(), appDispatchersProvider.get());
    }

    /**
     * Each call asks AuthModule for a new SsoNoticeStorage on the application Context; used by id
     * 25 and id 42.
     */
    private account.SsoNoticeStorage getLoginState() {
        return AuthModule.INSTANCE.provideSsoNoticeStorage(
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * SchedulerProvider.io() is read once, when the controller is built; a new controller is made
     * for every TopicFragment injection.
     */
    private app.topic.teasers.TeaserAdvertController teaserAdvertController() {
        return new app.topic.teasers.TeaserAdvertController(teaserAdSourceProvider.get(),
                appLoggerProvider.get().io());
    }

    /**
     * Only id 3 calls this, and DoubleCheck caches id 3, so one fetcher with its own topic syncer
     * lives for the life of the graph.
     */
    private topic.sync.RemoteTopicFetcher topicFetcher() {
        return new topic.sync.RemoteTopicFetcher(remoteServiceEndpointsProvider.get(), topicSyncer());
    }

    /**
     * Not cached: each call makes a new AirshipWrapperImpl bound to the scheduler's io(). Callers
     * include the Airship initializer, both pushTopicSubscriber() helpers, id 55, developer
     * options and the notification settings at view model id 10.
     */
    private airship.AirshipWrapper pushTagManager() {
        return new airship.AirshipWrapper.AirshipWrapperImpl(appLoggerProvider.get().io());
    }

    /**
     * Built per call from the cached sign-in client; passed only into id 25.
     */
    private account.UserValidationService validateUser() {
        return AuthModule.INSTANCE.provideUserValidationService(loginRadiusClientProvider.get());
    }

    /**
     * Built per call from the cached sign-in client; passed only into id 25.
     */
    private account.AccountVerificationService getProfile() {
        return AuthModule.INSTANCE.provideAccountVerificationService(loginRadiusClientProvider.get());
    }

    /**
     * Only id 21 calls this; it combines the shared endpoints, article store and database helper
     * with a fresh articleContentImporter().
     */
    private article.sync.ArticleFetcher articleRequest() {
        return new article.sync.ArticleFetcher(remoteServiceEndpointsProvider.get(), articleStoreProvider.get(),
                newsDatabaseProvider.get(), articleContentImporter());
    }

    /**
     * Built per call with its own tagDao(); only authorsLoader() asks for it.
     */
    private app.author2.AuthorBioRepository authorsRemoteSource() {
        return new app.author2.AuthorBioRepository(remoteServiceEndpointsProvider.get(), tagDao());
    }

    /**
     * Only id 36 calls this, so one loader is held by the cached author repository; it takes a
     * fresh remote source and a fresh connectivityChecker().
     */
    private app.author2.AuthorBioLoader authorsLoader() {
        return new app.author2.AuthorBioLoader(authorsRemoteSource(), appLoggerProvider.get(), connectivityChecker(),
                appConfigProvider.get());
    }

    /**
     * A new AuthorHelper over the shared database helper on each call; used by the author source,
     * id 36, dbCleaner() and DbHealthViewModel.
     */
    private app.gallery.AuthorHelper tagDao() {
        return new app.gallery.AuthorHelper(newsDatabaseProvider.get());
    }

    /**
     * Each Builder makes an independent graph with its own caches, so two graphs built from two
     * Builders share no cached instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wraps the cached session store (id 26) in a new ClearSessionService per call; passed only
     * into id 25.
     */
    private account.ClearSessionService getSession() {
        return AuthModule.INSTANCE.provideClearSessionService(sessionPreferencesProvider.get());
    }

    /**
     * Watch the id crossing: categoryDaoProvider is id 17 (OnboardingHelper),
     * topicCategoryStoreProvider is id 16 (OnboardingCache) and topicStoreProvider is id 18
     * (TopicCache).
     */
    private app.configsync.OnboardingProcessor topicConfigWriter() {
        return new app.configsync.OnboardingProcessor(categoryDaoProvider.get(), topicCategoryStoreProvider.get(),
                topicStoreProvider.get());
    }

    /**
     * Built per call; the topic dao, flavor config and top-stories updater are all cached, so
     * every writer shares them.
     */
    private app.configsync.TopicsProcessor topStoriesConfigWriter() {
        return new app.configsync.TopicsProcessor(topicDaoProvider.get(), appConfigProvider.get(),
                topStoriesCountUpdaterProvider.get());
    }

    /**
     * A new MirrorConfiguration on the application Context per call; authorsLoader(), id 21, id 45
     * and id 46 each get their own.
     */
    private app.mirror.config.MirrorConfiguration connectivityChecker() {
        return new app.mirror.config.MirrorConfiguration(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * A new ContentTypeHelper over the shared database helper per call.
     */
    private app.gallery.ContentTypeHelper articleDao() {
        return new app.gallery.ContentTypeHelper(newsDatabaseProvider.get());
    }

    /**
     * Field name aside, this returns a ForgotPasswordService built per call with a fresh error
     * mapper; passed only into id 25.
     */
    private account.ForgotPasswordService clearTokens() {
        return AuthModule.INSTANCE.provideForgotPasswordService(appLoggerProvider.get(), getErrorMapper());
    }

    /**
     * A new GalleryImageContentTypeHelper over the shared database helper per call.
     */
    private app.gallery.GalleryImageContentTypeHelper imageDao() {
        return new app.gallery.GalleryImageContentTypeHelper(newsDatabaseProvider.get());
    }

    /**
     * Built per call from the cached flavor config and DeviceConfig (id 40); only
     * getImageRatioResolver() uses it.
     */
    private imageratio.ImageRatioConfig linkResolver() {
        return app.di.AppModule.INSTANCE.provideImageRatioConfig(appConfigProvider.get(), resourcesProvider.get());
    }

    /**
     * Fills every app-wide provider field. The ids are labels and do not follow the field order,
     * so when adding a binding give it an unused id, add the matching case in
     * SwitchingProvider.get and keep the field's type equal to what that case returns.
     */
    private void initialize(dagger.hilt.android.internal.modules.ApplicationContextModule appContextModule, app.di3.AppModule flavorModule,
            tutorialmodule.TutorialModule tutorialModule) {
        // DoubleCheck memoizes with double-checked locking: the first get() runs the
        // SwitchingProvider once and every later get(), from any thread, returns that same object.
        startupTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 0));
        // SingleCheck also caches after the first get() but takes no lock, so if two threads race
        // on the first call the factory may run twice and the callers may get different objects;
        // later calls return whichever value was stored last.
        appConfigProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 1));
        buildInfoProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 6));
        okHttpClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 5));
        remoteServiceEndpointsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 4));
        appDispatchersProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 8));
        newsDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 7));
        moshiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 10));
        articleStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 9));
        topicDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 11));
        contentParserProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 12));
        fileStorageProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 13));
        articleMapperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 14));
        topicArticleStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 15));
        categoryDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 17));
        topicCategoryStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 16));
        topicStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 18));
        appLoggerProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 19));
        topicRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 3));
        // The assignment inside the call stores the raw id 2 provider in topicManagerImplProvider
        // and wraps that same object in SingleCheck. The raw Provider cast is needed because the
        // wrapped type TopicRepositoryImpl differs from the field's TopicRepository type.
        topicManagerProvider = dagger.internal.SingleCheck.provider((javax.inject.Provider) (topicManagerImplProvider = new SwitchingProvider<>(appComponent, 2)));
        articleSyncProcessorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 21));
        articleListStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 22));
        instagramEndpointsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 23));
        // Same raw-cast pattern as topicManagerProvider: contentRepositoryImplProvider keeps the
        // uncached id 20 provider and this field caches it.
        contentRepositoryProvider = dagger.internal.SingleCheck.provider((javax.inject.Provider) (contentRepositoryImplProvider = new SwitchingProvider<>(appComponent, 20)));
        analyticsTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 24));
        sessionPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 26));
        loginRadiusEndpointsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 28));
        // Id 27 reads the endpoints (id 28) and session store (id 26) when its get() runs; since
        // both are DoubleCheck, the client and getSsoProvidersRepository() see the same endpoints
        // object.
        loginRadiusClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 27));
        userRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 25));
        installInfoProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 30));
        adIdHelperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 29));
        userPreferencesProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 31));
        topStoriesCountUpdaterProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 32));
        readingSettingsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 33));
        shareLauncherProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 34));
        imageLoaderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 35));
        // Same raw-cast pattern again, for the author repository at id 36.
        followRepositoryProvider = dagger.internal.SingleCheck.provider((javax.inject.Provider) (followRepositoryImplProvider = new SwitchingProvider<>(appComponent, 36)));
        connectionMonitorProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 37));
        commentsApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 39));
        commentsRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 38));
        resourcesProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 40));
        videoPlayerPoolProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 41));
        accountNavigatorProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 42));
        syncStatusProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 43));
        dbHealthPreferencesProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 44));
        configDownloaderProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 46));
        appConfigServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 45));
        bookmarksDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 48));
        bookmarksRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 47));
        pageViewCounterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 49));
        embedRendererFactoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 50));
        adConfigProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 51));
        mediaConfigProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 52));
        discoverAnalyticsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 54));
        followedContentRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 55));
        discoverConfigProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 53));
        teaserAdSourceProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, 56));
        // The last provider assigned; once this line runs, every outer field is set and any get()
        // may be called.
        tutorialRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, 57));
    }

    /**
     * The advertising-id helper (id 29) is DoubleCheck, so this initializer and the analytics
     * initializer hold the same object.
     */
    @CanIgnoreReturnValue
    private AdIdHelperInitializer injectAdIdHelperInitializerMembers(AdIdHelperInitializer initializer) {
        initializerinjection.AdIdHelperInitializerMembersInjector.injectAdvertisingIdHelper(initializer, adIdHelperProvider.get());
        return initializer;
    }

    /**
     * Sets four fields, all from cached providers; with the advertising-id and sign-in providers
     * this is often the first caller to build those chains.
     */
    @CanIgnoreReturnValue
    private AnalyticsInitializer injectAnalyticsInitializerMembers(AnalyticsInitializer initializer) {
        initializerinjection.AnalyticsInitializerMembersInjector.injectFlavorConfig(initializer, appConfigProvider.get());
        initializerinjection.AnalyticsInitializerMembersInjector.injectAnalyticsModule(initializer, analyticsTrackerProvider.get());
        initializerinjection.AnalyticsInitializerMembersInjector.injectSsoRepository(initializer, userRepositoryProvider.get());
        initializerinjection.AnalyticsInitializerMembersInjector.injectAdvertisingIdHelper(initializer, adIdHelperProvider.get());
        return initializer;
    }

    /**
     * The receiver gets both topicRepositoryProvider's cached object and the topic manager, whose
     * TopicRepositoryImpl was built from that same cached id 3 object; the topic syncer, by
     * contrast, is a fresh one made only for this receiver.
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

    /**
     * Id 30 comes from flavorModule.provideUserPrefManager and is cached by SingleCheck, so this
     * initializer shares it with the article screens and id 33.
     */
    @CanIgnoreReturnValue
    private DatabaseResetterInitializer injectDatabaseResetterInitializerMembers(DatabaseResetterInitializer initializer) {
        initializerinjection.DatabaseResetterInitializerMembersInjector.injectUserPrefManager(initializer, installInfoProvider.get());
        return initializer;
    }

    /**
     * The public inject methods only forward to the matching private member injector; the returned
     * object is ignored.
     */
    @Override
    public void inject(RemoteConfigInitializer initializer) {
        injectRemoteConfigInitializerMembers(initializer);
    }

    @Override
    public void inject(AdIdHelperInitializer initializer) {
        injectAdIdHelperInitializerMembers(initializer);
    }

    /**
     * Returns the comments repository at id 38, which wraps the comments API at id 39; both are
     * DoubleCheck, so callers share one repository and one API object.
     */
    @Override
    public commentsrepository.CommentRepository getNetworkConfig() {
        return commentsRepositoryProvider.get();
    }

    /**
     * Returns the SingleCheck-cached ArticleRepositoryImpl from id 20.
     */
    @Override
    public article.ArticleRepository getArticleRepository() {
        return contentRepositoryProvider.get();
    }

    /**
     * Builds a new resolver on each call from the application Context and a fresh linkResolver();
     * TopicFragment and the article presenter each call it during injection.
     */
    @Override
    public imageratio.ImageRatioResolver getImageRatioResolver() {
        return app.di.AppModule.INSTANCE.provideImageRatioHelper(
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule), linkResolver());
    }

    /**
     * Not cached: each call makes a new ArticleContentImporter from eleven arguments, five of them
     * built fresh (the embed processor, articleImageDao with its own imageDao, another imageDao
     * and articleDao). Fragment id 1 calls this when it builds the article presenter.
     */
    @Override
    public ArticleContentImporter articleFetcher() {
        return new ArticleContentImporter(newsDatabaseProvider.get(), articleStoreProvider.get(), instagramEmbedProcessor(),
                articleImageDao(), imageDao(), articleDao(), contentParserProvider.get(), articleMapperProvider.get(),
                articleListStoreProvider.get(), topicArticleStoreProvider.get(), appDispatchersProvider.get());
    }

    @Override
    public void inject(DatabaseResetterInitializer initializer) {
        injectDatabaseResetterInitializerMembers(initializer);
    }

    /**
     * Returns the PlaceholderFactory at id 35, DoubleCheck-cached.
     */
    @Override
    public placeholder.PlaceholderFactory getRetryPolicy() {
        return imageLoaderProvider.get();
    }

    @Override
    public void inject(UrbanAirshipInitializer initializer) {
        injectUrbanAirshipInitializerMembers(initializer);
    }

    /**
     * A new AccountAnalyticsTracker on each call, wrapping the screen tracker read at call time
     * from the shared TrackerRegistry.
     */
    @Override
    public app.analytics.PlaybackListener getSsoStatus() {
        return new app.analytics.AccountAnalyticsTracker(analyticsTrackerProvider.get().getScreenTracker());
    }

    /**
     * Each call returns a new builder, and each build() on it makes a separate
     * ActivityRetainedImpl with its own lifecycle.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedBuilder(appComponent);
    }

    /**
     * Returns the SingleCheck-cached SchedulerProvider (id 19).
     */
    @Override
    public schedulers.SchedulerProvider getSchedulerProvider() {
        return appLoggerProvider.get();
    }

    /**
     * Returns the SingleCheck-cached FlavorConfig (id 1), read from the application Context.
     */
    @Override
    public config.FlavorConfig getComponent() {
        return appConfigProvider.get();
    }

    @Override
    public void inject(MirrorApp app) {
        // Sets the single field on the app object through AppDependencyBinder.
        injectMirrorAppMembers(app);
    }

    @Override
    public void inject(UserIdInitializer initializer) {
        injectUserIdInitializerMembers(initializer);
    }

    /**
     * getAnalyticsModule() returns the same cached tracker as this method.
     */
    @Override
    public analytics.AppComponent getAnalyticsModule2() {
        return analyticsTrackerProvider.get();
    }

    @Override
    public void injectAppLaunchReceiver(AppLaunchReceiver receiver) {
        injectAppLaunchReceiverMembers(receiver);
    }

    /**
     * Returns the DoubleCheck-cached TextSizes (id 33), built from the Context and the id 30
     * object.
     */
    @Override
    public article.detail.TextSizes getTextSizeProvider() {
        return readingSettingsProvider.get();
    }

    /**
     * Built per call from the application Context. registerUser(), clearTokens(), id 27 and the
     * LoginOrRegister injection each receive their own mapper.
     */
    @Override
    public app.social.ErrorMapper getErrorMapper() {
        return AuthModule.INSTANCE.provideErrorMapper(
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    @Override
    public void inject(MigrationsInitializer initializer) {
        injectMigrationsInitializerMembers(initializer);
    }

    @Override
    public void inject(TeaserInitializer initializer) {
        injectTeaserInitializerMembers(initializer);
    }

    @Override
    public void inject(ShortcutsInitializer initializer) {
        injectShortcutsInitializerMembers(initializer);
    }

    /**
     * Returns the SingleCheck-cached ArticleLinkMovementMethod (id 41); the three lead-media and
     * content views in the view scope receive this same object.
     */
    @Override
    public app.article.content.ArticleLinkMovementMethod getTaboolaController() {
        return videoPlayerPoolProvider.get();
    }

    /**
     * Returns the id 42 SsoFlowController; asking for it first builds the sign-in repository at id
     * 25.
     */
    @Override
    public presentation.LoginView getAuthNavigatable() {
        return accountNavigatorProvider.get();
    }

    /**
     * Returns the DoubleCheck-cached session store from id 26.
     */
    @Override
    public app.login.SessionManager getSsoTokenUtil() {
        return sessionPreferencesProvider.get();
    }

    /**
     * Returns the DoubleCheck-cached sign-in client from id 27.
     */
    @Override
    public app.auth.sso.AuthService getLoginRadius() {
        return loginRadiusClientProvider.get();
    }

    /**
     * Returns the SingleCheck-cached AuthorRepositoryImpl from id 36.
     */
    @Override
    public app.author.AuthorRepository getTapTagProcessor() {
        return followRepositoryProvider.get();
    }

    @Override
    public analytics.AppComponent getAnalyticsModule() {
        return analyticsTrackerProvider.get();
    }

    /**
     * Calls the factory on every call, like getErrorMapper().
     */
    @Override
    public app.auth.sso.SsoConfig getLoginRadiusConfig() {
        return authmodule.ProvideLoginRadiusConfigFactory.provideLoginRadiusConfig(
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * An empty set, so this graph contributes no flags.
     */
    // Hilt 2.38.1 has no entry point that reads these flags; hiltcompat.ContextUtils answers for them.
    public Set<Boolean> fragmentContextFixFlags() {
        // ImmutableSet.of() with no arguments returns the empty immutable set, so callers cannot
        // add to it.
        return ImmutableSet.of();
    }

    /**
     * Not cached: each call builds a new CleanDbTask from nine values, mostly cached providers
     * plus a fresh tagDao(); DbHealthActivity gets its own task on each injection.
     */
    @Override
    public app.cleandb.CleanDbTask dbCleaner() {
        return new app.cleandb.CleanDbTask(newsDatabaseProvider.get(), articleStoreProvider.get(), syncStatusProvider.get(),
                topicDaoProvider.get(), tagDao(), appDispatchersProvider.get(), fileStorageProvider.get(),
                startupTrackerProvider.get(), dbHealthPreferencesProvider.get());
    }

    /**
     * Returns the SingleCheck-cached TimeFormatter (id 34).
     */
    @Override
    public timeformat.TimeFormatter getTimeFormatter() {
        return shareLauncherProvider.get();
    }

    /**
     * A new repository on each call, with a fresh SSO config but the shared cached endpoints; id
     * 27 calls this while building the sign-in client.
     */
    @Override
    public app.social.SocialProvidersRepository getSsoProvidersRepository() {
        return AuthModule.INSTANCE.provideSsoProvidersRepository(getLoginRadiusConfig(),
                loginRadiusEndpointsProvider.get());
    }

    @Override
    public void inject(AnalyticsInitializer initializer) {
        injectAnalyticsInitializerMembers(initializer);
    }

    /**
     * Returns the DoubleCheck-cached sign-in repository (id 25).
     */
    @Override
    public auth.AuthService getSsoRepository() {
        return userRepositoryProvider.get();
    }

    @Override
    public void inject(PodcastInitializer initializer) {
        injectPodcastInitializerMembers(initializer);
    }

    /**
     * Built per call from the cached sign-in client.
     */
    @Override
    public authservices.LoginService getLoginService() {
        return AuthModule.INSTANCE.provideLoginService(loginRadiusClientProvider.get());
    }

    /**
     * The three modules must be stored before initialize() runs, because SwitchingProvider cases
     * read appContextModule, flavorModule and tutorialModule through appComponent when get() is
     * called.
     */
    private AppComponent(dagger.hilt.android.internal.modules.ApplicationContextModule appContextModule, app.di3.AppModule flavorModule,
            tutorialmodule.TutorialModule tutorialModule) {
        this.appContextModule = appContextModule;
        this.flavorModule = flavorModule;
        this.tutorialModule = tutorialModule;
        initialize(appContextModule, flavorModule, tutorialModule);
    }

    /** Creates the application-wide binding with the given id on each call. */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
        /**
         * Every wrapped provider field holds its own SwitchingProvider; each knows only the graph
         * and its id, and all shared state lives in the graph's fields.
         */
        private final AppComponent appComponent;
        /**
         * The (T) casts in get() are unchecked, so an id paired with the wrong field type does not
         * fail here; it surfaces as a ClassCastException where the caller first uses the value.
         */
        private final int id;

        SwitchingProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        @Override
        public T get() {
            // Each get() builds a fresh object; caching comes only from the DoubleCheck or
            // SingleCheck wrapper around this provider in initialize().
            switch (id) {
                case 0:
                    // Id 0 backs startupTrackerProvider; provideCache is called on ServiceModule's
                    // singleton INSTANCE.
                    return (T) app.injection.ServiceModule.INSTANCE.provideCache();
                case 1:
                    return (T) app.di.FlavorConfigModule.INSTANCE.provideFlavorConfig(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 2:
                    // Id 2 pulls four cached providers, including topicRepositoryProvider (id 3),
                    // so the first topic manager request also builds the topic fetcher and its
                    // syncer.
                    return (T) new topics.TopicRepositoryImpl(appComponent.topicDaoProvider.get(),
                            appComponent.topicStoreProvider.get(),
                            appComponent.topicCategoryStoreProvider.get(),
                            appComponent.topicRepositoryProvider.get());
                case 3:
                    // Id 3 takes a fresh topicFetcher() plus six cached values; DoubleCheck means
                    // the fetcher made here is the only one the repository ever holds.
                    return (T) app.injection.RepositoryModule.INSTANCE.provideTopicRepository(appComponent.topicFetcher(),
                            appComponent.fileStorageProvider.get(),
                            appComponent.topicArticleStoreProvider.get(),
                            appComponent.topicCategoryStoreProvider.get(),
                            appComponent.topicStoreProvider.get(),
                            appComponent.buildInfoProvider.get(),
                            appComponent.appLoggerProvider.get());
                case 4:
                    // Id 4 needs the OkHttpClient (5), the app info (6) and Moshi (10), so the
                    // first endpoints request builds all three if they are not cached yet.
                    return (T) RemoteDaggerModule_ProvideRemoteServiceEndpointsFactory.provideRemoteServiceEndpoints(
                            appComponent.okHttpClientProvider.get(),
                            appComponent.buildInfoProvider.get(), appComponent.moshiProvider.get());
                // Reads only the context (its cache folder), so it builds no other binding.
                case 5:
                    return (T) network.ProvideOkHttpClientFactory.provideOkHttpClient(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 6:
                    // Id 6 backs buildInfoProvider and is SingleCheck-cached.
                    return (T) app.di.AppModule.INSTANCE.provideAppConfig(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 7:
                    // Id 7 is the database helper every dao shares; it also takes the crash logger
                    // from id 8.
                    return (T) new app.cache.MirrorDatabaseHelper(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.appDispatchersProvider.get());
                case 8:
                    // Id 8 backs appDispatchersProvider, whose field type is crash.CrashLogger;
                    // provideLogger is called on the AppModule singleton.
                    return (T) app.di.AppModule.INSTANCE.provideLogger();
                case 9:
                    // Id 9 builds the article store over the cached database helper.
                    return (T) new app.article.storage.ArticleStoreImpl(
                            appComponent.newsDatabaseProvider.get());
                case 10:
                    return (T) app.di.AppModule.INSTANCE.provideMoshi();
                case 11:
                    // Id 11 builds the topic dao over the cached database helper; many stores and
                    // processors take this one DoubleCheck instance.
                    return (T) new TopicDao.TopicDaoImpl(
                            appComponent.newsDatabaseProvider.get());
                case 12:
                    // Id 12 backs contentParserProvider (type mapper.ArticleMapper), built from
                    // the flavor config and cached by SingleCheck.
                    return (T) app.injection.ServiceModule.INSTANCE.provideArticleMapper(
                            appComponent.appConfigProvider.get());
                case 13:
                    // Id 13 backs fileStorageProvider, whose field type is jobs.ContentJobManager;
                    // it is built from the application Context.
                    return (T) app.injection.JobManagerModule.INSTANCE.provideJobManager(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                // timeSource() is built per call: the article, topic and content caches each get
                // their own MetricsPrinter. The processing cache below needs none.
                case 14:
                    return (T) new contentcache.ArticleContentCache();
                case 15:
                    // Id 15 takes the topic dao, the article store and its own new MetricsPrinter.
                    return (T) new app.cache.ArticleCache(
                            appComponent.topicDaoProvider.get(),
                            appComponent.articleStoreProvider.get(), appComponent.timeSource());
                case 16:
                    // Id 16 builds OnboardingCache from id 17 (OnboardingHelper) and id 11 (the
                    // topic dao).
                    return (T) new app.cache.OnboardingCache(
                            appComponent.categoryDaoProvider.get(),
                            appComponent.topicDaoProvider.get());
                case 17:
                    return (T) new app.gallery.OnboardingHelper(
                            appComponent.newsDatabaseProvider.get());
                case 18:
                    // Id 18 takes the topic dao and its own new MetricsPrinter.
                    return (T) new app.cache.TopicCache(
                            appComponent.topicDaoProvider.get(), appComponent.timeSource());
                case 19:
                    // Id 19 is a plain constructor call; SingleCheck keeps the one instance for
                    // later gets.
                    return (T) new schedulers.SchedulerProvider();
                case 20:
                    // Id 20 takes three cached providers (21, 15, 22) and the article store, plus
                    // fresh articleDao(), articleImageDao() and instagramEmbedProcessor(); being
                    // SingleCheck-cached, those fresh helpers live as long as the repository.
                    return (T) new article.ArticleRepositoryImpl(
                            appComponent.articleSyncProcessorProvider.get(),
                            appComponent.topicArticleStoreProvider.get(),
                            appComponent.articleListStoreProvider.get(),
                            appComponent.articleStoreProvider.get(), appComponent.articleDao(),
                            appComponent.articleImageDao(), appComponent.instagramEmbedProcessor());
                // articleRequest() and connectivityChecker() are built for this call. They live as
                // long as the cached sync processor.
                case 21:
                    return (T) app.injection.RepositoryModule.INSTANCE.provideArticleRepository(
                            appComponent.articleRequest(), appComponent.appLoggerProvider.get(),
                            appComponent.connectivityChecker(), appComponent.appConfigProvider.get());
                case 22:
                    // Id 22 takes a fresh articleDao() and its own MetricsPrinter.
                    return (T) new app.cache.ContentCache(appComponent.articleDao(),
                            appComponent.timeSource());
                case 23:
                    // Id 23 shares the one OkHttpClient and Moshi with the other endpoints.
                    return (T) app.social.instagram.InstagramApiFactory.INSTANCE.createEndpoints(
                            appComponent.okHttpClientProvider.get(), appComponent.moshiProvider.get());
                case 24:
                    // Id 24 builds the TrackerRegistry from the application Context.
                    return (T) new app.analytics.TrackerRegistry(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 25:
                    // Id 25 mixes seven values built fresh by helper methods with the cached
                    // sign-in client and session store; since this case is DoubleCheck-cached,
                    // those fresh services are made once per graph.
                    return (T) AuthModule.INSTANCE.provideSsoRepository(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.getDeviceId(), appComponent.getSession(), appComponent.clearTokens(),
                            appComponent.validateUser(), appComponent.getLoginState(), appComponent.getProfile(),
                            appComponent.loginRadiusClientProvider.get(),
                            appComponent.sessionPreferencesProvider.get(),
                            appComponent.refreshToken());
                case 26:
                    // Id 26 builds the session store from the application Context.
                    return (T) AuthModule.INSTANCE.provideSsoTokenUtil(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                // getSsoProvidersRepository() reads the same cached endpoints as the argument before it, so
                // the client and its API share one endpoints object. Config and token storage come
                // from fresh factory calls.
                case 27:
                    return (T) AuthModule.INSTANCE.provideLoginRadius(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.getLoginRadiusConfig(),
                            appComponent.loginRadiusEndpointsProvider.get(),
                            appComponent.getSsoProvidersRepository(), appComponent.getErrorMapper(),
                            appComponent.sessionPreferencesProvider.get());
                case 28: {
                    // The app's own setting points both the REST client and the SDK at the sign-in service.
                    String loginRadiusUrl = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule).getString(com.bristolpost.R.string.loginradius_api_url);
                    LoginRadiusRemoteService.RetrofitFactory.setServerUrl(loginRadiusUrl);
                    com.loginradius.androidsdk.helper.LoginRadiusSDK.setServerUrl(loginRadiusUrl);
                    return (T) AuthModule.INSTANCE.provideLoginRadiusEndpoints(
                            appComponent.okHttpClientProvider.get(), appComponent.moshiProvider.get());
                }
                case 29:
                    // Id 29 makes its id client and random id generator on the spot, then passes
                    // them with the cached id 30 object and scheduler; DoubleCheck means this runs
                    // once.
                    return (T) app.auth.factory.ServiceFactory.INSTANCE.createLoginService(
                            app.auth.factory.ServiceFactory.INSTANCE.createIdClient(),
                            app.auth.factory.ServiceFactory.INSTANCE.createRandomIdGenerator(),
                            appComponent.installInfoProvider.get(),
                            appComponent.appLoggerProvider.get());
                case 30:
                    // Id 30 is the only case that calls flavorModule.provideUserPrefManager
                    // through the cache; view model case 5 calls the same module method directly.
                    return (T) appComponent.flavorModule.provideUserPrefManager(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 31:
                    // Id 31 is a plain new RemoteConfig, cached by SingleCheck.
                    return (T) new remoteconfig.RemoteConfig();
                case 32:
                    // Id 32 builds the top-stories updater from RemoteConfig (31) and the topic
                    // dao (11).
                    return (T) configmodule.ProvideTopStoriesCountUpdaterFactory.provideTopStoriesCountUpdater(
                            appComponent.userPreferencesProvider.get(),
                            appComponent.topicDaoProvider.get());
                case 33:
                    // Id 33 builds the text size settings from the application Context and the id
                    // 30 object.
                    return (T) app.di.article.ArticleUtilsModule.INSTANCE.provideTextSizeProvider(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.installInfoProvider.get());
                case 34:
                    return (T) app.di.article.ArticleUtilsModule.INSTANCE.provideTimeFormatter(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 35:
                    // Id 35 takes no arguments.
                    return (T) app.di.article.ArticleUtilsModule.INSTANCE.provideRetryPolicy();
                case 36:
                    // Id 36 takes the fresh author loader and a fresh tagDao(); SingleCheck keeps
                    // them for the repository's life.
                    return (T) new app.author.AuthorRepositoryImpl(appComponent.authorsLoader(), appComponent.tagDao());
                case 37:
                    // Id 37 backs connectionMonitorProvider (network.NetworkChecker), built from
                    // the application Context.
                    return (T) app.di.AppModule.INSTANCE.provideStorage(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 38:
                    // Id 38 wraps the cached comments API at id 39.
                    return (T) new commentsrepository.CommentRepository(
                            appComponent.commentsApiProvider.get());
                case 39:
                    // Id 39 is built from the Context and Moshi, and does not use the shared
                    // OkHttpClient.
                    return (T) topicmodule.ProvideCommentsApiFactory.provideCommentsApi(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.moshiProvider.get());
                case 40:
                    // Id 40 backs resourcesProvider (device.DeviceConfig), built from the
                    // application Context.
                    return (T) app.di.AppModule.INSTANCE.provideDeviceConfig(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 41:
                    // Id 41 is built from the flavor config and returned as an
                    // ArticleLinkMovementMethod.
                    return (T) app.di.AppModule.INSTANCE.provideFlavorFeature(
                            appComponent.appConfigProvider.get());
                case 42:
                    // Id 42 takes the sign-in repository, a fresh SsoNoticeStorage and the
                    // application Context.
                    return (T) new app.navigation.SsoFlowController(
                            appComponent.userRepositoryProvider.get(), appComponent.getLoginState(),
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 43:
                    // Id 43 backs syncStatusProvider, whose field type is topic.sync.TopicCursor;
                    // the article screens inject it as their topic locker.
                    return (T) app.injection.ServiceModule.INSTANCE.provideSyncHelper();
                case 44:
                    // Id 44 backs dbHealthPreferencesProvider, typed app.cleandb.CleanDbStats and
                    // built from the Context.
                    return (T) app.injection.ServiceModule.INSTANCE.provideStorageAdapter(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 45:
                    // Id 45 is the single ConfigRepository shared by all scopes; the view model
                    // and activity scopes only re-cache a reference to this object.
                    return (T) app.injection.RepositoryModule.INSTANCE.provideConfigRepository(
                            appComponent.appLoggerProvider.get(),
                            appComponent.appConfigProvider.get(),
                            appComponent.remoteServiceEndpointsProvider.get(),
                            appComponent.configSyncProcessor(), appComponent.buildInfoProvider.get(),
                            appComponent.connectivityChecker());
                case 46:
                    // Id 46 takes the Context, a fresh MirrorConfiguration and the shared
                    // endpoints.
                    return (T) app.injection.RemoteConfigModule.INSTANCE.providePreferencesProcessor(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.connectivityChecker(),
                            appComponent.remoteServiceEndpointsProvider.get());
                case 47:
                    // Id 47 needs the bookmarks database (48), the article repository (20), the
                    // sign-in repository (25) and the scheduler, so the first bookmarks request
                    // can build large parts of the graph.
                    return (T) bookmarks.BookmarksModule.INSTANCE.provideBookmarksRepository(
                            appComponent.bookmarksDatabaseProvider.get(),
                            appComponent.contentRepositoryProvider.get(),
                            appComponent.userRepositoryProvider.get(),
                            appComponent.appLoggerProvider.get());
                case 48:
                    // Id 48 builds the bookmarks database from the application Context.
                    return (T) bookmarks.BookmarksModule.INSTANCE.provideBookmarksDatabase(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 49:
                    // Id 49 backs pageViewCounterProvider, typed
                    // app.welnelin.FeatureDiscoveryController.
                    return (T) pageviewmodule.ProvidePageViewCounterFactory.providePageViewCounter(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 50:
                    // Id 50 backs embedRendererFactoryProvider and takes no arguments.
                    return (T) app.di.article.ArticleUtilsModule.INSTANCE.provideArticleFactory();
                case 51:
                    // Id 51 builds the ad config from the application Context.
                    return (T) adconfigmodule.ProvideAdConfigFactory.provideAdConfig(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule));
                case 52:
                    // Id 52 backs mediaConfigProvider, built from the flavor config.
                    return (T) app.di.article.ArticleUtilsModule.INSTANCE.provideTaboolaController(
                            appComponent.appConfigProvider.get());
                case 53:
                    // Id 53 backs discoverConfigProvider. On the first get(), DoubleCheck finds no
                    // value and runs this case, which asks 54, 40, 25, 42, 19 and 55 in that
                    // order, each building itself if needed; the result is stored and a second
                    // get() returns it without running any of them.
                    return (T) app.discover.di.DiscoverModule.INSTANCE.provideDiscoverPresenter(
                            appComponent.discoverAnalyticsProvider.get(),
                            appComponent.resourcesProvider.get(),
                            appComponent.userRepositoryProvider.get(),
                            appComponent.accountNavigatorProvider.get(),
                            appComponent.appLoggerProvider.get(),
                            appComponent.followedContentRepositoryProvider.get());
                case 54:
                    // Id 54 wraps the shared TrackerRegistry.
                    return (T) app.discover.di.DiscoverModule.INSTANCE.provideDiscoverAnalytics(
                            appComponent.analyticsTrackerProvider.get());
                case 55:
                    // Id 55 takes the topic manager, the author repository and a fresh
                    // AirshipWrapper; DoubleCheck keeps that wrapper for the repository's life.
                    return (T) app.discover.di.DiscoverModule.INSTANCE.provideDiscoverRepository(
                            appComponent.topicManagerProvider.get(),
                            appComponent.followRepositoryProvider.get(),
                            appComponent.pushTagManager());
                case 56:
                    // Id 56 takes the Context and the network checker at id 37, and is
                    // SingleCheck-cached.
                    return (T) topicmodule.ProvideTeaserAdSourceFactory.provideTeaserAdSource(
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule),
                            appComponent.connectionMonitorProvider.get());
                case 57:
                    // Id 57 is the only reader of tutorialModule.
                    return (T) tutorialmodule.ProvideTutorialRepositoryFactory.provideTutorialRepository(appComponent.tutorialModule);
                default:
                    // Any id without a case fails at the first get(), not when the provider is
                    // created.
                    throw new AssertionError(id);
            }
        }
    }

    /**
     * Holds only the retained lifecycle; it passes itself down through ActivityBuilder, so every
     * activity scope built from it shares that lifecycle.
     */
    private static final class ActivityRetainedImpl extends FragmentComponent {
        /**
         * A raw Provider, so getActivityRetainedLifecycle must cast the value it returns.
         */
        private javax.inject.Provider lifecycleProvider;
        private final ActivityRetainedImpl activityRetainedImpl = this;
        private final AppComponent appComponent;

        private void initialize() {
            // DoubleCheck makes one lifecycle object per retained scope, however many times it is
            // asked for.
            lifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedImpl, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Each call makes a new builder bound to this retained scope.
            return new ActivityBuilder(appComponent, activityRetainedImpl);
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (dagger.hilt.android.ActivityRetainedLifecycle) lifecycleProvider.get();
        }

        private ActivityRetainedImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            // initialize() runs after appComponent is stored, although this scope's only binding
            // does not read it.
            initialize();
        }

        private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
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
                // Only id 0 exists in this scope; any other id throws AssertionError.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Makes a new lifecycle object; the DoubleCheck wrapper is what keeps one per
                // retained scope.
                return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * One instance per ViewModelBuilder.build call. Its map of view model providers is what the
     * activity's factory looks up by class name.
     */
    private static final class ViewModelImpl extends ViewModelComponent {
        private javax.inject.Provider<app.remoteconfig.ConfigRepository> configRepositoryImplProvider;
        /**
         * Wraps case 1, which returns the app-wide ConfigRepository from id 45, so caching here
         * only saves the lookup.
         */
        private javax.inject.Provider<app.remoteconfig.ConfigRepository> configRepositoryProvider;
        private javax.inject.Provider<BookmarksViewModel> bookmarksViewModelProvider;
        private javax.inject.Provider<DbHealthViewModel> dbHealthViewModelProvider;
        private javax.inject.Provider<analytics2.AnalyticsRecorder> feedbackSenderProvider;
        private javax.inject.Provider<identity.InstallationId> deviceInfoProvider;
        private javax.inject.Provider<FeedbackViewModel> feedbackViewModelProvider;
        private javax.inject.Provider<FollowedAuthorsViewModel> followedAuthorsViewModelProvider;
        private javax.inject.Provider<FollowedTagsViewModel> followedTagsViewModelProvider;
        private javax.inject.Provider<JwPlayerViewModel> jwPlayerViewModelProvider;
        private javax.inject.Provider<notifications.NotificationSettings> notificationSettingsProvider;
        private javax.inject.Provider<MyAccountViewModel> myAccountViewModelProvider;
        private javax.inject.Provider<TopicsPagerViewModel> topicsPagerViewModelProvider;
        private javax.inject.Provider<TutorialViewModel> tutorialViewModelProvider;
        private final ViewModelImpl viewModelImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final app.discover.di.FollowedContentModule discoverViewModelModule;

        /**
         * Built per call with seven cached values, a fresh teaserBuilder() and the kotlinx main
         * and IO dispatchers; each BookmarksViewModel gets its own interactor.
         */
        private app.bookmarks.BookmarksExecutor bookmarksInteractor() {
            return new app.bookmarks.BookmarksExecutor(appComponent.resourcesProvider.get(),
                    appComponent.bookmarksRepositoryProvider.get(),
                    appComponent.userRepositoryProvider.get(),
                    appComponent.accountNavigatorProvider.get(),
                    appComponent.analyticsTrackerProvider.get(),
                    appComponent.userPreferencesProvider.get(), teaserBuilder(),
                    kotlinx.coroutines.Dispatchers.getMain(),
                    kotlinx.coroutines.Dispatchers.getIO());
        }

        /**
         * Providers left unwrapped (bookmarks, db health, feedback, JW Player, my account, topics
         * pager, tutorial) build a new view model on every get; followed authors and tags sit
         * behind DoubleCheck, so they are made once per ViewModelImpl.
         */
        private void initialize(app.discover.di.FollowedContentModule module, SavedStateHandle handle) {
            configRepositoryProvider = dagger.internal.SingleCheck.provider(configRepositoryImplProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 1));
            bookmarksViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 0);
            dbHealthViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 2);
            // SingleCheck-cached per ViewModelImpl; FeedbackViewModel and MyAccountViewModel built
            // from the same scope share this recorder.
            feedbackSenderProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 4));
            deviceInfoProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 5));
            feedbackViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 3);
            followedAuthorsViewModelProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 6));
            followedTagsViewModelProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 7));
            // No wrapper: each get() runs case 8, which builds a JwPlayerViewModel and then
            // injects its field.
            jwPlayerViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 8);
            notificationSettingsProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 10));
            myAccountViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 9);
            topicsPagerViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 11);
            tutorialViewModelProvider = new SwitchingProvider<>(appComponent, retainedImpl, viewModelImpl, 12);
        }

        /**
         * Runs after the constructor in case 8, so the flavor config field is not yet set while
         * the JwPlayerViewModel constructor runs.
         */
        @CanIgnoreReturnValue
        private JwPlayerViewModel injectJwPlayerViewModelMembers(JwPlayerViewModel model) {
            com.jaltevio.video.jwplayer.JwPlayerViewModelMembersInjector.injectFlavorConfig(model,
                    appComponent.appConfigProvider.get());
            return model;
        }

        /**
         * Built per call with a fresh AirshipWrapper and the cached topic manager; only
         * topicsPagerInteractor() uses it.
         */
        private airship.InitialTopicsSaver pushTopicSubscriber() {
            return new airship.InitialTopicsSaver(appComponent.pushTagManager(),
                    appComponent.topicManagerProvider.get());
        }

        /**
         * Built per call; its ConfigRepository comes through this scope's provider and is the same
         * app-wide object.
         */
        private taptag.TapTagProcessor teaserBuilder() {
            return new taptag.TapTagProcessor(appComponent.topicDaoProvider.get(),
                    configRepositoryProvider.get(), appComponent.appConfigProvider.get());
        }

        /**
         * Built per call from cached values, a fresh pushTopicSubscriber() and the main and IO
         * dispatchers.
         */
        private com.jaltevio.topic.ui.pager.TopicsPagerExecutor topicsPagerInteractor() {
            return new com.jaltevio.topic.ui.pager.TopicsPagerExecutor(
                    appComponent.topicManagerProvider.get(),
                    appComponent.analyticsTrackerProvider.get(), configRepositoryProvider.get(),
                    appComponent.syncStatusProvider.get(),
                    appComponent.installInfoProvider.get(), pushTopicSubscriber(),
                    kotlinx.coroutines.Dispatchers.getMain(),
                    kotlinx.coroutines.Dispatchers.getIO());
        }

        @Override
        public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // Builds a new map on each call with exactly nine entries, matching the expected size.
            // Keys are fully qualified class names and must equal the strings in
            // ActivityImpl.viewModelKeys. For example,
            // "com.jaltevio.tutorial.ui.TutorialViewModel" maps to tutorialViewModelProvider,
            // whose case 12 builds a TutorialViewModel. ImmutableMap.Builder.build throws
            // IllegalArgumentException if a key repeats. The raw builder cast lets the typed
            // providers go in as Provider<ViewModel>.
            return ((ImmutableMap.Builder) ImmutableMap.builderWithExpectedSize(9)).put("com.jaltevio.bookmarks.ui.BookmarksViewModel", bookmarksViewModelProvider)
                    .put("com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel", dbHealthViewModelProvider)
                    .put("com.jaltevio.myaccount.ui.feedback.FeedbackViewModel", feedbackViewModelProvider)
                    .put("com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel", followedAuthorsViewModelProvider)
                    .put("com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel", followedTagsViewModelProvider)
                    .put("com.jaltevio.video.jwplayer.JwPlayerViewModel", jwPlayerViewModelProvider)
                    .put("com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel", myAccountViewModelProvider)
                    .put("com.jaltevio.topic.ui.pager.TopicsPagerViewModel", topicsPagerViewModelProvider)
                    .put("com.jaltevio.tutorial.ui.TutorialViewModel", tutorialViewModelProvider).build();
        }

        private ViewModelImpl(AppComponent appComponent, ActivityRetainedImpl retainedImpl,
                app.discover.di.FollowedContentModule discoverViewModelModule, SavedStateHandle handle) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.discoverViewModelModule = discoverViewModelModule;
            // Providers are created only after discoverViewModelModule is stored, because cases 6
            // and 7 read it through viewModelImpl.
            initialize(discoverViewModelModule, handle);
        }

        private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
            /**
             * Like the outer SwitchingProvider, this one builds on every get(); the wrappers set
             * in initialize() decide what gets reused.
             */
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
                        // Each get() makes a new BookmarksViewModel with a new interactor.
                        return (T) new BookmarksViewModel(viewModelImpl.bookmarksInteractor());
                    case 1:
                        // Returns the app-wide id 45 object; the repository is never rebuilt per
                        // view model.
                        return (T) appComponent.appConfigServiceProvider.get();
                    case 2:
                        // Takes the database helper, the dao helpers (four of them fresh per
                        // call), the bookmarks database, the health preferences and Moshi.
                        return (T) new DbHealthViewModel(appComponent.newsDatabaseProvider.get(),
                                appComponent.topicDaoProvider.get(),
                                appComponent.categoryDaoProvider.get(),
                                appComponent.articleStoreProvider.get(), appComponent.articleDao(),
                                appComponent.articleImageDao(), appComponent.imageDao(), appComponent.tagDao(),
                                appComponent.bookmarksDatabaseProvider.get(),
                                appComponent.dbHealthPreferencesProvider.get(),
                                appComponent.moshiProvider.get());
                    case 3:
                        // The feedback sender and installation id come from this scope's
                        // SingleCheck providers; the logger and app info come from the outer
                        // graph.
                        return (T) new FeedbackViewModel(viewModelImpl.feedbackSenderProvider.get(),
                                appComponent.appLoggerProvider.get(),
                                viewModelImpl.deviceInfoProvider.get(),
                                appComponent.buildInfoProvider.get());
                    case 4:
                        // Called on flavorModule, so the same module object serves this graph's id
                        // 30 and view model cases 4, 5 and 10.
                        return (T) appComponent.flavorModule.provideAnalyticsRecorder(
                                appComponent.analyticsTrackerProvider.get());
                    case 5:
                        // Calls provideUserPrefManager on the module directly, so this path does
                        // not go through installInfoProvider's cache.
                        return (T) appComponent.flavorModule.provideUserIdentity(
                                appComponent.flavorModule.provideUserPrefManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule)));
                    case 6:
                        // Built once per ViewModelImpl through DoubleCheck, using this scope's
                        // FollowedContentModule.
                        return (T) viewModelImpl.discoverViewModelModule.provideFollowedAuthorsViewModel(
                                appComponent.followedContentRepositoryProvider.get(),
                                appComponent.discoverAnalyticsProvider.get(),
                                appComponent.appLoggerProvider.get());
                    case 7:
                        return (T) viewModelImpl.discoverViewModelModule.provideFollowedTagsViewModel(
                                appComponent.followedContentRepositoryProvider.get(),
                                appComponent.discoverAnalyticsProvider.get(),
                                appComponent.appLoggerProvider.get());
                    case 8:
                        // Constructor first, then the flavor config field through
                        // injectJwPlayerViewModelMembers.
                        return (T) viewModelImpl.injectJwPlayerViewModelMembers(new com.jaltevio.video.jwplayer.JwPlayerViewModel(
                                appComponent.analyticsTrackerProvider.get(),
                                appComponent.appLoggerProvider.get()));
                    case 9:
                        // Shares the feedback sender with case 3 through its SingleCheck provider.
                        return (T) new MyAccountViewModel(appComponent.userRepositoryProvider.get(),
                                appComponent.buildInfoProvider.get(),
                                viewModelImpl.notificationSettingsProvider.get(),
                                viewModelImpl.feedbackSenderProvider.get(),
                                appComponent.appLoggerProvider.get());
                    case 10:
                        // Takes the application Context and a fresh AirshipWrapper; SingleCheck
                        // caches the result per ViewModelImpl.
                        return (T) appComponent.flavorModule.provideNotificationSettings(
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule),
                                appComponent.pushTagManager());
                    case 11:
                        // A fresh interactor for each TopicsPagerViewModel, paired with the main
                        // dispatcher.
                        return (T) new TopicsPagerViewModel(viewModelImpl.topicsPagerInteractor(),
                                kotlinx.coroutines.Dispatchers.getMain());
                    case 12:
                        // Takes the cached tutorial repository and a fresh ProfileStorage from
                        // getDeviceId().
                        return (T) new TutorialViewModel(appComponent.tutorialRepositoryProvider.get(),
                                appComponent.getDeviceId());
                    default:
                        // Any id outside 0 to 12 fails at get() time.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * One instance per Activity; holds providers tied to that activity and injects each screen's
     * fields. Its fragment, view and view model builders all carry this scope and its retained
     * parent down.
     */
    private static final class ActivityImpl extends ActivityComponent {
        private javax.inject.Provider<com.solrodor.news.ui.linkdispatcher.LinkNavigator> linkRouterProvider;
        private javax.inject.Provider<update.UpdateManager> inAppUpdaterProvider;
        private javax.inject.Provider<app.remoteconfig.ConfigRepository> configRepositoryImplProvider;
        private javax.inject.Provider<app.remoteconfig.ConfigRepository> configRepositoryProvider;
        private javax.inject.Provider<app.consent.ConsentManager> appRatingPromptProvider;
        private javax.inject.Provider<com.solrodor.news.ui.topic.main.activity.MainMirrorPresenter> mainActivityPresenterProvider;
        private javax.inject.Provider<presentation.SocialLoginCallbacks> articleNavigatorProvider;
        private javax.inject.Provider<presentation.DeepLinkListener> developerNavigatorProvider;
        private javax.inject.Provider<teads.TeadsLimiter> adLoaderProvider;
        private javax.inject.Provider<auth.AuthPresenter> feedbackNavigatorProvider;
        private javax.inject.Provider<auth.AuthController> myAccountNavigatorProvider;
        private final ActivityImpl activityImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        /**
         * The activity passed to ActivityBuilder; cases 0, 1, 2, 4, 6, 8 and 9 build objects
         * around it.
         */
        private final Activity activity;
        /**
         * A new app.di3.AuthModule made by ActivityBuilder for each activity scope; only cases 8
         * and 9 use it.
         */
        private final app.di3.AuthModule flavorActivityModule;

        private void initialize(app.di3.AuthModule module, Activity activity) {
            // Every provider here is cached per ActivityImpl, so two activities get separate
            // navigators, updaters and presenters.
            linkRouterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 0));
            inAppUpdaterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 2));
            // Caches the app-wide ConfigRepository (case 3); fragment-scope teaserBuilder() and
            // the author dialogs read it through this field.
            configRepositoryProvider = dagger.internal.SingleCheck.provider(configRepositoryImplProvider = new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 3));
            appRatingPromptProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 4));
            // Case 1 reads inAppUpdaterProvider, configRepositoryProvider and
            // appRatingPromptProvider when get() runs, so the presenter must not be requested
            // before initialize() returns.
            mainActivityPresenterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 1));
            // Case 5 returns a singleton INSTANCE, so SingleCheck here only skips the switch on
            // later calls.
            articleNavigatorProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 5));
            developerNavigatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 6));
            adLoaderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 7));
            feedbackNavigatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 8));
            myAccountNavigatorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, 9));
        }

        /**
         * Runs the base-field setter first, then sets ten fields from cached app-wide providers
         * and this activity's article navigator; SingleArticleActivity's injection sets the same
         * values in the same order.
         */
        @CanIgnoreReturnValue
        private ArticleDetailActivity injectArticleDetailActivityMembers(ArticleDetailActivity activity) {
            injectScreenBaseMembers(activity);
            com.jaltevio.article.pager.ArticleDetailInjector.injectBookmarksRepository(activity, appComponent.bookmarksRepositoryProvider.get());
            com.jaltevio.article.pager.ArticleDetailInjector.injectFlavorConfig(activity, appComponent.appConfigProvider.get());
            com.jaltevio.article.pager.ArticleDetailInjector.injectSsoRepository(activity, appComponent.userRepositoryProvider.get());
            com.jaltevio.article.pager.ArticleDetailInjector.injectAuthNavigation(activity, appComponent.accountNavigatorProvider.get());
            com.jaltevio.article.pager.ArticleDetailInjector.injectNetworkChecker(activity, appComponent.connectionMonitorProvider.get());
            com.jaltevio.article.pager.ArticleDetailInjector.injectTopicRepository(activity, appComponent.topicManagerProvider.get());
            com.jaltevio.article.pager.ArticleDetailInjector.injectArticleRepository(activity, appComponent.contentRepositoryProvider.get());
            com.jaltevio.article.pager.ArticleDetailInjector.injectUserPrefManager(activity, appComponent.installInfoProvider.get());
            com.jaltevio.article.pager.ArticleDetailInjector.injectTopicLocker(activity, appComponent.syncStatusProvider.get());
            // The article navigator is case 5, MirrorActivityNavigator.INSTANCE.
            com.jaltevio.article.pager.ArticleDetailInjector.injectArticleNavigatable(activity, articleNavigatorProvider.get());
            return activity;
        }

        /** The fields of the screens' base (base.AppComponent), set before the screen's own. */
        private void injectScreenBaseMembers(base.AppComponent activity) {
            // Fields on the shared base type are set directly rather than through a members
            // injector.
            activity.analyticsComponent = appComponent.analyticsTrackerProvider.get();
            activity.schedulerProvider = appComponent.appLoggerProvider.get();
        }

        /**
         * dbCleaner() makes a new CleanDbTask on each injection.
         */
        @CanIgnoreReturnValue
        private DbHealthActivity injectDbHealthActivityMembers(DbHealthActivity activity) {
            com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthActivityMembersInjector.injectCleanDbJob(activity, appComponent.dbCleaner());
            return activity;
        }

        @CanIgnoreReturnValue
        private DeveloperOptionsActivity injectDeveloperOptionsActivityMembers(DeveloperOptionsActivity activity) {
            com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsActivityMembersInjector.injectAirshipWrapper(activity, appComponent.pushTagManager());
            // Case 6 builds a ContextLinkLauncher around this activity, cached per activity scope.
            com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsActivityMembersInjector.injectLinkDispatcherNavigation(activity, developerNavigatorProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private ExternalLinkActivity injectExternalLinkActivityMembers(ExternalLinkActivity activity) {
            injectScreenBaseMembers(activity);
            return activity;
        }

        @CanIgnoreReturnValue
        private FollowedContentActivity injectFollowedContentActivityMembers(FollowedContentActivity activity) {
            // No fields are set; the method returns the activity unchanged.
            return activity;
        }

        @CanIgnoreReturnValue
        private JwPlayerActivity injectJwPlayerActivityMembers(JwPlayerActivity activity) {
            com.jaltevio.video.jwplayer.JwPlayerActivityMembersInjector.injectFlavorConfig(activity, appComponent.appConfigProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private LinkDispatcherActivity injectLinkDispatcherActivityMembers(LinkDispatcherActivity activity) {
            // The intent-factory slot receives the analytics TrackerRegistry, and the
            // article-loader slot the ActivityLinkNavigator from case 0.
            com.solrodor.news.ui.linkdispatcher.LinkDispatcherFieldInjector.setIntentFactory(activity, appComponent.analyticsTrackerProvider.get());
            com.solrodor.news.ui.linkdispatcher.LinkDispatcherFieldInjector.setArticleLoader(activity, linkRouterProvider.get());
            com.solrodor.news.ui.linkdispatcher.LinkDispatcherFieldInjector.setSettings(activity, appComponent.appConfigProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private LoginEmailActivity injectLoginEmailActivityMembers(LoginEmailActivity activity) {
            // No fields are set; the activity is returned unchanged.
            return activity;
        }

        @CanIgnoreReturnValue
        private LoginOrRegisterActivity injectLoginOrRegisterActivityMembers(LoginOrRegisterActivity activity) {
            // getSsoStatus() is typed as app.analytics.PlaybackListener, so this cast succeeds
            // only if the AccountAnalyticsTracker it builds is also an analytics.SsoAnalytics;
            // otherwise injection throws ClassCastException. The same holds for the AuthNavigation
            // cast below.
            LoginOrRegisterMembersInjector.injectSsoAnalytics(activity, (analytics.SsoAnalytics) appComponent.getSsoStatus());
            LoginOrRegisterMembersInjector.injectSsoRepository(activity, appComponent.userRepositoryProvider.get());
            LoginOrRegisterMembersInjector.injectAuthNavigation(activity, (navigation.AuthNavigation) appComponent.accountNavigatorProvider.get());
            LoginOrRegisterMembersInjector.injectLoginRadius(activity, appComponent.loginRadiusClientProvider.get());
            // The error mapper is built fresh for this activity.
            LoginOrRegisterMembersInjector.injectErrorMapper(activity, (app.social.ErrorMapper) appComponent.getErrorMapper());
            LoginOrRegisterMembersInjector.injectSchedulerProvider(activity, appComponent.appLoggerProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private MainMirrorActivity injectMainMirrorActivityMembers(MainMirrorActivity activity) {
            // Base fields first, then flavor config and the cached presenter from case 1.
            injectScreenBaseMembers(activity);
            com.solrodor.news.ui.topic.main.activity.MainActivityMembersInjector.injectUserState(activity, appComponent.appConfigProvider.get());
            com.solrodor.news.ui.topic.main.activity.MainActivityMembersInjector.injectPresenter(activity, mainActivityPresenterProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private PhotoDetailActivity injectPhotoDetailActivityMembers(PhotoDetailActivity activity) {
            // No fields are set; the activity is returned unchanged.
            return activity;
        }

        /**
         * Four cached app-wide values; no activity-scoped provider is used.
         */
        @CanIgnoreReturnValue
        private PhotoGalleryActivity injectPhotoGalleryActivityMembers(PhotoGalleryActivity activity) {
            com.jaltevio.gallery.list.PhotoGalleryMembersInjector.injectAnalyticsModule(activity, appComponent.analyticsTrackerProvider.get());
            com.jaltevio.gallery.list.PhotoGalleryMembersInjector.injectSchedulerProvider(activity, appComponent.appLoggerProvider.get());
            com.jaltevio.gallery.list.PhotoGalleryMembersInjector.injectPlaceholderFactory(activity, appComponent.imageLoaderProvider.get());
            com.jaltevio.gallery.list.PhotoGalleryMembersInjector.injectArticleRepository(activity, appComponent.contentRepositoryProvider.get());
            return activity;
        }

        /**
         * The session-store slot receives a fresh SSO config, and the image loader is a new
         * GlideImageLoader per injection.
         */
        @CanIgnoreReturnValue
        private ProfileActivity injectProfileActivityMembers(ProfileActivity activity) {
            com.jaltevio.myaccount.ui.profile.ProfileMembersInjector.injectSsoRepository(activity, appComponent.userRepositoryProvider.get());
            com.jaltevio.myaccount.ui.profile.ProfileMembersInjector.injectAuthNavigator(activity, appComponent.accountNavigatorProvider.get());
            com.jaltevio.myaccount.ui.profile.ProfileMembersInjector.injectSessionStore(activity, appComponent.getLoginRadiusConfig());
            com.jaltevio.myaccount.ui.profile.ProfileMembersInjector.injectImageLoader(activity, new app.login.GlideImageLoader());
            return activity;
        }

        @CanIgnoreReturnValue
        private JaltevioForgotPasswordActivity injectJaltevioForgotPasswordActivityMembers(JaltevioForgotPasswordActivity activity) {
            // Here getSsoStatus() is cast to its own declared type, so this cast always succeeds.
            com.jaltevio.auth.forgotpassword.ForgotPasswordMembersInjector.injectSsoAnalytics(activity, (app.analytics.PlaybackListener) appComponent.getSsoStatus());
            com.jaltevio.auth.forgotpassword.ForgotPasswordMembersInjector.injectSsoRepository(activity, appComponent.userRepositoryProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private RegisterActivity injectRegisterActivityMembers(RegisterActivity activity) {
            // No fields are set; the activity is returned unchanged.
            return activity;
        }

        /**
         * Like LoginOrRegister, relies on the analytics and navigation casts succeeding. The
         * register field factory and the register adapter are both made fresh for this injection.
         */
        @CanIgnoreReturnValue
        private RegisterEmailActivity injectRegisterEmailActivityMembers(RegisterEmailActivity activity) {
            RegisterEmailMembersInjector.injectSsoAnalytics(activity, (analytics.SsoAnalytics) appComponent.getSsoStatus());
            RegisterEmailMembersInjector.injectSsoRepository(activity, appComponent.userRepositoryProvider.get());
            RegisterEmailMembersInjector.injectAuthNavigation(activity, (navigation.AuthNavigation) appComponent.accountNavigatorProvider.get());
            RegisterEmailMembersInjector.injectRegisterFieldFactory(activity, app.di.auth.AuthModule.INSTANCE.provideResponseConverter());
            RegisterEmailMembersInjector.injectRegisterAdapter(activity, appComponent.registerUser());
            return activity;
        }

        @CanIgnoreReturnValue
        private SingleArticleActivity injectSingleArticleActivityMembers(SingleArticleActivity activity) {
            // Same values and order as the ArticleDetailActivity injection, through
            // SingleArticleInjector.
            injectScreenBaseMembers(activity);
            com.jaltevio.article.single.SingleArticleInjector.injectBookmarksRepository(activity, appComponent.bookmarksRepositoryProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectFlavorConfig(activity, appComponent.appConfigProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectSsoRepository(activity, appComponent.userRepositoryProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectAuthNavigation(activity, appComponent.accountNavigatorProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectNetworkChecker(activity, appComponent.connectionMonitorProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectTopicRepository(activity, appComponent.topicManagerProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectArticleRepository(activity, appComponent.contentRepositoryProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectUserPrefManager(activity, appComponent.installInfoProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectTopicLocker(activity, appComponent.syncStatusProvider.get());
            com.jaltevio.article.single.SingleArticleInjector.injectArticleNavigatable(activity, articleNavigatorProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private SingleTopicActivity injectSingleTopicActivityMembers(SingleTopicActivity activity) {
            // Base fields first; the scheduler is set again through SingleTopicMembersInjector,
            // with the same cached object.
            injectScreenBaseMembers(activity);
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectSchedulerProvider(activity, appComponent.appLoggerProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectFlavorConfig(activity, appComponent.appConfigProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectSsoRepository(activity, appComponent.userRepositoryProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectAuthNavigation(activity, appComponent.accountNavigatorProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectTopicRepository(activity, appComponent.topicManagerProvider.get());
            com.jaltevio.topic.ui.single.SingleTopicMembersInjector.injectFeatureDiscoveryManager(activity, appComponent.pageViewCounterProvider.get());
            return activity;
        }

        @CanIgnoreReturnValue
        private TermsPolicyActivity injectTermsPolicyActivityMembers(TermsPolicyActivity activity) {
            // Only the flavor config is set.
            com.jaltevio.myaccount.ui.termspolicy.TermsPolicyMembersInjector.injectFlavorConfig(activity, appComponent.appConfigProvider.get());
            return activity;
        }

        /**
         * Same construction as ViewModelImpl.pushTopicSubscriber; used only by case 1's presenter,
         * so one subscriber is held per cached presenter.
         */
        private airship.InitialTopicsSaver pushTopicSubscriber() {
            return new airship.InitialTopicsSaver(appComponent.pushTagManager(), appComponent.topicManagerProvider.get());
        }

        public Set<String> viewModelKeys() {
            // Uses the ImmutableSet.of overload with six fixed elements plus a varargs array, here
            // three more, for nine names in all; these must match the keys of
            // ViewModelImpl.getHiltViewModelMap exactly, or the factory cannot find the view
            // model.
            return ImmutableSet.of("com.jaltevio.bookmarks.ui.BookmarksViewModel",
                    "com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel", "com.jaltevio.myaccount.ui.feedback.FeedbackViewModel",
                    "com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel", "com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel", "com.jaltevio.video.jwplayer.JwPlayerViewModel",
                    new String[]{"com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel", "com.jaltevio.topic.ui.pager.TopicsPagerViewModel", "com.jaltevio.tutorial.ui.TutorialViewModel"});
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call makes a new factory and a new ViewModelBuilder bound to this activity's
            // retained scope, using the Application from appContextModule.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appContextModule), viewModelKeys(),
                    new ViewModelBuilder(appComponent, retainedImpl));
        }

        @Override
        public void injectDbHealthActivity(DbHealthActivity activity) {
            // Each public inject method here forwards to its private member injector and drops the
            // return value.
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
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            // A new ViewBuilder per call; each view scope made from it refers back to this
            // activity scope.
            return new ViewBuilder(appComponent, retainedImpl, activityImpl);
        }

        @Override
        public void inject(LinkDispatcherActivity activity) {
            injectLinkDispatcherActivityMembers(activity);
        }

        @Override
        public void inject(ArticleDetailActivity activity) {
            injectArticleDetailActivityMembers(activity);
        }

        @Override
        public void injectPhotoDetailActivity(PhotoDetailActivity activity) {
            injectPhotoDetailActivityMembers(activity);
        }

        @Override
        public void inject(ExternalLinkActivity activity) {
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
        public void inject(SingleArticleActivity activity) {
            injectSingleArticleActivityMembers(activity);
        }

        @Override
        public void injectSingleTopicActivity(SingleTopicActivity activity) {
            injectSingleTopicActivityMembers(activity);
        }

        @Override
        public void injectActivity(MainMirrorActivity activity) {
            injectMainMirrorActivityMembers(activity);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // A new FragmentBuilder per call, tied to this activity scope.
            return new FragmentBuilder(appComponent, retainedImpl, activityImpl);
        }

        private ActivityImpl(AppComponent appComponent, ActivityRetainedImpl retainedImpl,
                app.di3.AuthModule flavorActivityModule, Activity activity) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activity = activity;
            this.flavorActivityModule = flavorActivityModule;
            // activity and flavorActivityModule are stored before initialize(), because the cases
            // that use them read them from activityImpl at get time.
            initialize(flavorActivityModule, activity);
        }

        @Override
        public void injectTutorialActivity(TutorialActivity activity) {}

        @Override
        public void injectFeedbackActivity(FeedbackActivity activity) {}

        @Override
        public void injectRemoteConfigActivity(RemoteConfigActivity activity) {}

        private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
            /**
             * Reaches outer bindings through appComponent and activity-scoped ones through
             * activityImpl.
             */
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
                        // Case 0 wraps this scope's activity.
                        return (T) new com.solrodor.news.ui.linkdispatcher.ActivityLinkNavigator(activityImpl.activity);
                    case 1:
                        // Case 1 takes the activity, ten app-wide values, three activity-scoped
                        // providers and a fresh push topic subscriber.
                        return (T) app.di.topic.TopicMainModule.INSTANCE.provideTopicMainPresenter(activityImpl.activity,
                                appComponent.analyticsTrackerProvider.get(),
                                activityImpl.inAppUpdaterProvider.get(),
                                appComponent.appLoggerProvider.get(),
                                appComponent.connectionMonitorProvider.get(),
                                appComponent.userRepositoryProvider.get(),
                                appComponent.accountNavigatorProvider.get(),
                                activityImpl.configRepositoryProvider.get(),
                                appComponent.topicManagerProvider.get(),
                                appComponent.installInfoProvider.get(),
                                appComponent.appConfigProvider.get(), activityImpl.pushTopicSubscriber(),
                                activityImpl.appRatingPromptProvider.get());
                    case 2:
                        // Case 2 wraps this scope's activity.
                        return (T) updatemodule.ProvideInAppUpdaterFactory.provideInAppUpdater(activityImpl.activity);
                    case 3:
                        // Case 3 returns the app-wide id 45 object, so activity, fragment and view
                        // model scopes all see one ConfigRepository.
                        return (T) appComponent.appConfigServiceProvider.get();
                    case 4:
                        // Case 4 backs appRatingPromptProvider (typed app.consent.ConsentManager)
                        // and wraps the activity.
                        return (T) app.di.topic.CmpModule.INSTANCE.provideCmpManager(activityImpl.activity);
                    case 5:
                        // Case 5 is a singleton.
                        return (T) app.navigation.MirrorActivityNavigator.INSTANCE;
                    case 6:
                        // Case 6 wraps this scope's activity.
                        return (T) new com.solrodor.news.ui.linkdispatcher.ContextLinkLauncher(activityImpl.activity);
                    case 7:
                        // Case 7 backs adLoaderProvider, which fragment case 0 reads.
                        return (T) app.di.article.ArticleTeadsModule.INSTANCE.provideTeadsLimiter();
                    case 8:
                        // Case 8 uses the activity-scoped module.
                        return (T) activityImpl.flavorActivityModule.provideAuthProvider(
                                activityImpl.activity);
                    case 9:
                        // Case 9 casts the app-wide navigator to auth.AuthNavigatable and reuses
                        // this scope's cached rating prompt from case 4.
                        return (T) activityImpl.flavorActivityModule.provideAuthNavigation(
                                activityImpl.activity, (auth.AuthNavigatable) appComponent.accountNavigatorProvider.get(),
                                appComponent.analyticsTrackerProvider.get(),
                                activityImpl.appRatingPromptProvider.get());
                    default:
                        // Any id outside 0 to 9 fails at get() time.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Holds no providers; it sets fields on article views from outer cached values only.
     */
    private static final class ViewImpl extends ArticleFragmentComponent {
        private final ViewImpl viewImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;

        @CanIgnoreReturnValue
        private com.jaltevio.article.fragment.leadmedia.LeadMediaVideoView injectLeadVideoViewMembers(com.jaltevio.article.fragment.leadmedia.LeadMediaVideoView view) {
            // Both lead-media injectors set the shared settings field first, then their own player
            // field.
            com.jaltevio.article.fragment.leadmedia.LeadMediaViewMembersInjector.injectSettings(view, appComponent.appConfigProvider.get());
            // The secondary player slot receives the SingleCheck-cached id 41 object, the same one
            // the audio fragment and content view get.
            com.jaltevio.article.fragment.leadmedia.LeadMediaVideoViewMembersInjector.injectSecondaryPlayer(view, appComponent.videoPlayerPoolProvider.get());
            return view;
        }

        @CanIgnoreReturnValue
        private com.jaltevio.article.fragment.leadmedia.LeadMediaFragment injectLeadAudioViewMembers(com.jaltevio.article.fragment.leadmedia.LeadMediaFragment view) {
            com.jaltevio.article.fragment.leadmedia.LeadMediaViewMembersInjector.injectSettings(view, appComponent.appConfigProvider.get());
            com.jaltevio.article.fragment.leadmedia.LeadMediaFragmentMembersInjector.injectMediaPlayer(view, appComponent.videoPlayerPoolProvider.get());
            return view;
        }

        @CanIgnoreReturnValue
        private DeepLinkWebView injectDeepLinkWebViewMembers(DeepLinkWebView view) {
            // The lifecycle slot receives the network checker (id 37), and the user-state slot the
            // flavor config.
            com.jaltevio.article.fragment.ArticleFrameLayoutMembersInjector.injectFrameLayoutLifecycle(view, appComponent.connectionMonitorProvider.get());
            com.jaltevio.article.fragment.ArticleFrameLayoutMembersInjector.injectFrameLayoutUserState(view, appComponent.appConfigProvider.get());
            return view;
        }

        @CanIgnoreReturnValue
        private MirrorWebView injectMirrorWebViewMembers(MirrorWebView view) {
            MirrorWebViewMembersInjector.injectWebViewUserState(view, appComponent.appConfigProvider.get());
            return view;
        }

        @CanIgnoreReturnValue
        private app.article.content.OverFlowingContentView injectVideoPlayerViewMembers(app.article.content.OverFlowingContentView view) {
            // The link movement slot receives the same id 41 object as the lead-media views.
            app.article.content.OverFlowingContentViewMembersInjector.injectLocalLinkMovementMethod(view, appComponent.videoPlayerPoolProvider.get());
            return view;
        }

        @Override
        public void injectVideoView(com.jaltevio.article.fragment.leadmedia.LeadMediaVideoView view) {
            injectLeadVideoViewMembers(view);
        }

        @Override
        public void injectFrameLayout(DeepLinkWebView view) {
            injectDeepLinkWebViewMembers(view);
        }

        @Override
        public void injectFragment(com.jaltevio.article.fragment.leadmedia.LeadMediaFragment view) {
            injectLeadAudioViewMembers(view);
        }

        @Override
        public void injectOverFlowingContentView(app.article.content.OverFlowingContentView view) {
            injectVideoPlayerViewMembers(view);
        }

        @Override
        public void injectWebView(MirrorWebView view) {
            injectMirrorWebViewMembers(view);
        }

        private ViewImpl(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl, View view) {
            // Only the three parent scopes are kept; the view passed by ViewBuilder is not stored.
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
        }
    }

    /**
     * One instance per Fragment; caches article ad, content and video presenters per fragment and
     * supplies the topic navigator.
     */
    private static final class FragmentImpl extends ViewComponent {
        /**
         * Case 0: the ads presenter, DoubleCheck per fragment scope.
         */
        private javax.inject.Provider<app.article.TeadsController> articleAdControllerProvider;
        /**
         * Case 1: the article presenter, DoubleCheck per fragment scope.
         */
        private javax.inject.Provider<com.jaltevio.article.fragment.ArticleDetailPresenter> articleContentPresenterProvider;
        /**
         * Case 2: the Taboola presenter, DoubleCheck per fragment scope.
         */
        private javax.inject.Provider<app.article.ArticleAdsPresenter> articleVideoControllerProvider;
        /**
         * Case 3: ArticleActivityNavigator.INSTANCE, cached by SingleCheck.
         */
        private javax.inject.Provider<presentation.PermissionCallbacks> topicNavigatorProvider;
        private final FragmentImpl fragmentImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;
        private final Fragment fragment;

        @CanIgnoreReturnValue
        private app.pelrotec.FollowedTagsFragment injectFollowedTagsFragmentMembers(app.pelrotec.FollowedTagsFragment fragment) {
            // Gets the discover config (id 53), shared with the followed-authors fragment and
            // DiscoverFragment.
            FollowedContentMembersInjector.injectConfig(fragment, appComponent.discoverConfigProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private loginui.LoginFragment injectLoginFragmentMembers(loginui.LoginFragment fragment) {
            // A fresh SSO config per fragment injection.
            loginui.LoginFragmentMembersInjector.injectLoginRadiusConfig(fragment, appComponent.getLoginRadiusConfig());
            return fragment;
        }

        @CanIgnoreReturnValue
        private MyAccountFragment injectMyAccountFragmentMembers(MyAccountFragment fragment) {
            com.jaltevio.myaccount.ui.myaccount.MyAccountFragmentMembersInjector.injectSchedulerProvider(fragment, appComponent.appLoggerProvider.get());
            // Casts the activity-scoped auth controller (case 9) to presentation.SettingsView;
            // injection throws ClassCastException if that object lacks the type.
            com.jaltevio.myaccount.ui.myaccount.MyAccountFragmentMembersInjector.injectNavigation(fragment, (presentation.SettingsView) activityImpl.myAccountNavigatorProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private com.jaltevio.gallery.detail.PhotoDetailFragment injectPhotoDetailFragmentMembers(com.jaltevio.gallery.detail.PhotoDetailFragment fragment) {
            com.jaltevio.gallery.detail.PhotoDetailFragmentMembersInjector.injectPlaceholderFactory(fragment, appComponent.imageLoaderProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private TopicFragment injectTopicFragmentMembers(TopicFragment fragment) {
            // Sets seventeen fields in order; the device config, advert controller, comment count
            // loader, tap-tag processor and image ratio resolver are built fresh for this
            // fragment, and everything else comes from cached providers.
            TopicFragmentMembersInjector.injectTopicRepository(fragment, appComponent.topicManagerProvider.get());
            TopicFragmentMembersInjector.injectArticleRepository(fragment, appComponent.contentRepositoryProvider.get());
            TopicFragmentMembersInjector.injectAnalyticsModule(fragment, appComponent.analyticsTrackerProvider.get());
            TopicFragmentMembersInjector.injectFlavorConfig(fragment, appComponent.appConfigProvider.get());
            // A new config.DeviceConfig on the application Context, separate from the app-wide
            // device.DeviceConfig at id 40.
            TopicFragmentMembersInjector.injectDeviceConfig(fragment, new config.DeviceConfig(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextModule)));
            TopicFragmentMembersInjector.injectTeaserListAdvertController(fragment, appComponent.teaserAdvertController());
            TopicFragmentMembersInjector.injectSsoRepository(fragment, appComponent.userRepositoryProvider.get());
            TopicFragmentMembersInjector.injectAuthNavigation(fragment, appComponent.accountNavigatorProvider.get());
            TopicFragmentMembersInjector.injectCommentsCountInteractor(fragment, commentCountLoader());
            TopicFragmentMembersInjector.injectTimeFormatter(fragment, appComponent.shareLauncherProvider.get());
            TopicFragmentMembersInjector.injectSchedulerProvider(fragment, appComponent.appLoggerProvider.get());
            TopicFragmentMembersInjector.injectTapTagProcessor(fragment, teaserBuilder());
            TopicFragmentMembersInjector.injectNetworkChecker(fragment, appComponent.connectionMonitorProvider.get());
            TopicFragmentMembersInjector.injectBookmarksRepository(fragment, appComponent.bookmarksRepositoryProvider.get());
            TopicFragmentMembersInjector.injectRemoteConfig(fragment, appComponent.userPreferencesProvider.get());
            TopicFragmentMembersInjector.injectImageRatioResolver(fragment, appComponent.getImageRatioResolver());
            // SingleCheck-cached per fragment scope; case 3 returns the navigator singleton.
            TopicFragmentMembersInjector.injectTopicNavigation(fragment, topicNavigatorProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private TopicsPagerFragment injectTopicsPagerFragmentMembers(TopicsPagerFragment fragment) {
            com.jaltevio.topic.ui.pager.TopicsPagerFragmentMembersInjector.injectNetworkChecker(fragment, appComponent.connectionMonitorProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private comments.CommentsFragment injectCommentsFragmentMembers(comments.CommentsFragment fragment) {
            // Fields are assigned directly; the comments API is the same id 39 object behind
            // getNetworkConfig's repository.
            fragment.commentsApi = appComponent.commentsApiProvider.get();
            fragment.schedulerProvider = appComponent.appLoggerProvider.get();
            fragment.ssoRepository = appComponent.userRepositoryProvider.get();
            return fragment;
        }

        /**
         * Reads ConfigRepository through the activity scope; the object is the same app-wide one
         * the view model scope's helper uses.
         */
        private taptag.TapTagProcessor teaserBuilder() {
            return new taptag.TapTagProcessor(appComponent.topicDaoProvider.get(),
                    activityImpl.configRepositoryProvider.get(),
                    appComponent.appConfigProvider.get());
        }

        /**
         * Built per call; only TopicFragment receives one.
         */
        private app.comments.ArticleCommentsLoader commentCountLoader() {
            return new app.comments.ArticleCommentsLoader(appComponent.commentsRepositoryProvider.get(),
                    appComponent.appLoggerProvider.get());
        }

        /**
         * Built per call on the shared Moshi; it fills the fragment's image loader slot.
         */
        private app.tweet.TweetJsonParser offlineArticleReader() {
            return new app.tweet.TweetJsonParser(appComponent.moshiProvider.get());
        }

        private void initialize(Fragment fragment) {
            // Ids here follow field order; case 1 reads teaserBuilder() and the activity's article
            // navigator when get() runs.
            articleAdControllerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, fragmentImpl, 0));
            articleContentPresenterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, fragmentImpl, 1));
            articleVideoControllerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, fragmentImpl, 2));
            topicNavigatorProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, retainedImpl, activityImpl, fragmentImpl, 3));
        }

        @CanIgnoreReturnValue
        private com.jaltevio.article.fragment.ArticleDetailFragment injectArticleFragmentMembers(com.jaltevio.article.fragment.ArticleDetailFragment fragment) {
            // Sets nine fields. Three come from this scope's cached presenters (ids 0, 1 and 2),
            // one is a fresh TweetJsonParser, and the rest are app-wide cached values placed in
            // the slots as named.
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectAnalyticsTracker(fragment, appComponent.analyticsTrackerProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectUserState(fragment, appComponent.appConfigProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectSchedulers(fragment, appComponent.appLoggerProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectConsentManager(fragment, appComponent.embedRendererFactoryProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectNavigator(fragment, appComponent.userPreferencesProvider.get());
            // The data-cache slot receives the ads presenter from case 0.
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectDataCache(fragment, articleAdControllerProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectImageLoader(fragment, offlineArticleReader());
            // The reading-state slot receives the article presenter from case 1; building it also
            // builds a fresh ArticleContentImporter and a fresh image ratio resolver.
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectReadingState(fragment, articleContentPresenterProvider.get());
            com.jaltevio.article.fragment.ArticleFragmentMembersInjector.injectAppConfig(fragment, articleVideoControllerProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private app.authorbio.AuthorBioDialog injectAuthorBioFragmentMembers(app.authorbio.AuthorBioDialog fragment) {
            // Sets eight fields through DialogFieldSetters; the global config comes from the
            // activity scope and every other value from app-wide caches, in the slots as named.
            DialogFieldSetters.setFeedConfig(fragment, appComponent.appConfigProvider.get());
            DialogFieldSetters.setDataSource(fragment, appComponent.userRepositoryProvider.get());
            DialogFieldSetters.setPresenter(fragment, appComponent.accountNavigatorProvider.get());
            DialogFieldSetters.setGlobalConfig(fragment, activityImpl.configRepositoryProvider.get());
            DialogFieldSetters.setNavigator(fragment, appComponent.topicManagerProvider.get());
            DialogFieldSetters.setImageLoader(fragment, appComponent.followRepositoryProvider.get());
            DialogFieldSetters.setUserRepository(fragment, appComponent.appLoggerProvider.get());
            DialogFieldSetters.setListener(fragment, appComponent.analyticsTrackerProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private AuthorsFollowDialog injectAuthorsFollowDialogMembers(AuthorsFollowDialog dialog) {
            // The same eight values as AuthorBioDialog in a different order, through
            // DialogFragmentFieldSetters; no setter reads another here, so the order does not
            // change the result.
            app.authorbio.DialogFragmentFieldSetters.setFeedConfig(dialog, appComponent.appConfigProvider.get());
            app.authorbio.DialogFragmentFieldSetters.setGlobalConfig(dialog, activityImpl.configRepositoryProvider.get());
            app.authorbio.DialogFragmentFieldSetters.setNavigator(dialog, appComponent.topicManagerProvider.get());
            app.authorbio.DialogFragmentFieldSetters.setImageLoader(dialog, appComponent.followRepositoryProvider.get());
            app.authorbio.DialogFragmentFieldSetters.setUserRepository(dialog, appComponent.appLoggerProvider.get());
            app.authorbio.DialogFragmentFieldSetters.setListener(dialog, appComponent.analyticsTrackerProvider.get());
            app.authorbio.DialogFragmentFieldSetters.setDataSource(dialog, appComponent.userRepositoryProvider.get());
            app.authorbio.DialogFragmentFieldSetters.setPresenter(dialog, appComponent.accountNavigatorProvider.get());
            return dialog;
        }

        @CanIgnoreReturnValue
        private BookmarksFragment injectBookmarksFragmentMembers(BookmarksFragment fragment) {
            // No fields are set; the fragment is returned unchanged.
            return fragment;
        }

        @CanIgnoreReturnValue
        private DiscoverFragment injectDiscoverFragmentMembers(DiscoverFragment fragment) {
            // Shares the cached discover config with the followed-content fragments.
            com.jaltevio.discover.DiscoverFragmentMembersInjector.injectDiscoverConfig(fragment, appComponent.discoverConfigProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private FeedbackFragment injectFeedbackFragmentMembers(FeedbackFragment fragment) {
            // Casts the activity-scoped auth presenter (case 8) to presentation.ConsentView;
            // injection throws ClassCastException if that object lacks the type.
            com.jaltevio.myaccount.ui.feedback.FeedbackFragmentMembersInjector.injectNavigation(fragment, (presentation.ConsentView) activityImpl.feedbackNavigatorProvider.get());
            return fragment;
        }

        @CanIgnoreReturnValue
        private discover.followedauthors.FollowedAuthorsFragment injectFollowedAuthorsFragmentMembers(discover.followedauthors.FollowedAuthorsFragment fragment) {
            FollowedContentMembersInjector.injectConfig(fragment, appComponent.discoverConfigProvider.get());
            return fragment;
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the enclosing activity, so view models asked for from a fragment use
            // the activity's retained scope.
            return activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectBookmarksFragment(BookmarksFragment fragment) {
            injectBookmarksFragmentMembers(fragment);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // A new builder per call; each ViewWithFragmentImpl it makes keeps this fragment
            // scope.
            return new ViewWithFragmentBuilder(appComponent, retainedImpl, activityImpl, fragmentImpl);
        }

        @Override
        public void injectTopicsPagerFragment(TopicsPagerFragment fragment) {
            injectTopicsPagerFragmentMembers(fragment);
        }

        @Override
        public void injectCommentsFragment(comments.CommentsFragment fragment) {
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
        public void inject2(app.authorbio.AuthorBioDialog fragment) {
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
        public void injectFragment(com.jaltevio.article.fragment.ArticleDetailFragment fragment) {
            injectArticleFragmentMembers(fragment);
        }

        @Override
        public void injectDiscoverFragment(DiscoverFragment fragment) {
            injectDiscoverFragmentMembers(fragment);
        }

        @Override
        public void injectFollowedTagsFragment(app.pelrotec.FollowedTagsFragment fragment) {
            injectFollowedTagsFragmentMembers(fragment);
        }

        @Override
        public void inject(AuthorsFollowDialog dialog) {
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
            // fragment is stored before initialize(), since cases 0 to 2 read
            // fragmentImpl.fragment at get time.
            initialize(fragment);
        }

        private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
            /**
             * Holds every parent scope so that each case can reach app-wide, activity and fragment
             * values.
             */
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

            @Override
            public T get() {
                int currentId = id;
                // The nested checks map ids to bindings from the inside out: 0 reaches the ads
                // presenter at the bottom, 1 the article presenter, 2 the Taboola presenter and 3
                // the navigator. For id 2: not 0, not 1, equal to 2, so the Taboola branch
                // returns. Any id other than 0 to 3 reaches the AssertionError.
                if (currentId != 0) {
                    if (currentId != 1) {
                        if (currentId != 2) {
                            if (currentId != 3) {
                                throw new AssertionError(id);
                            }
                            return (T) app.navigation.ArticleActivityNavigator.INSTANCE;
                        }
                        // Id 2 takes this fragment and five app-wide cached values.
                        return (T) app.di.article.ArticleFragmentModule.INSTANCE.provideTaboolaPresenter(fragmentImpl.fragment,
                                appComponent.mediaConfigProvider.get(),
                                appComponent.connectionMonitorProvider.get(),
                                appComponent.adConfigProvider.get(),
                                appComponent.appLoggerProvider.get(),
                                appComponent.appConfigProvider.get());
                    }
                    // Id 1 takes this fragment, a fresh tap-tag processor, a fresh
                    // ArticleContentImporter, a fresh image ratio resolver and the activity's
                    // article navigator, with the rest cached app-wide.
                    return (T) app.di.article.ArticleFragmentModule.INSTANCE.provideArticlePresenter(fragmentImpl.fragment,
                            appComponent.contentRepositoryProvider.get(),
                            appComponent.appLoggerProvider.get(),
                            appComponent.readingSettingsProvider.get(), fragmentImpl.teaserBuilder(),
                            appComponent.analyticsTrackerProvider.get(),
                            appComponent.fileStorageProvider.get(), appComponent.articleFetcher(),
                            appComponent.getImageRatioResolver(), appComponent.pageViewCounterProvider.get(),
                            activityImpl.articleNavigatorProvider.get());
                }
                // Id 0 takes the ad config, the analytics registry and the activity's Teads
                // limiter.
                return (T) app.di.article.ArticleFragmentModule.INSTANCE.provideAdsPresenter(
                        appComponent.adConfigProvider.get(),
                        appComponent.analyticsTrackerProvider.get(),
                        activityImpl.adLoaderProvider.get());
            }
        }
    }

    /**
     * Holds only its parent scopes; the view passed in is not kept.
     */
    private static final class ViewWithFragmentImpl extends ComponentBase {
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

    /**
     * Requires a SavedStateHandle; each build() makes a new ViewModelImpl with a new
     * FollowedContentModule, so no state carries over between builds.
     */
    private static final class ViewModelBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;

        @Override
        public ViewModelComponent build() {
            // checkBuilderRequirement throws IllegalStateException if savedStateHandle was never
            // set.
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            return new ViewModelImpl(appComponent, retainedImpl, new app.discover.di.FollowedContentModule(), savedStateHandle);
        }

        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            // checkNotNull throws NullPointerException on a null handle, so null never reaches
            // build().
            savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
            return this;
        }

        private ViewModelBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
        }
    }

    private static final class ViewBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
        private View view;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;

        @Override
        public ArticleFragmentComponent build() {
            // build() without a prior view(View) throws IllegalStateException.
            dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewImpl(appComponent, retainedImpl, activityImpl, view);
        }

        @Override
        public ViewBuilder view(View view) {
            // A null view throws NullPointerException here.
            this.view = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        private ViewBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
        }
    }

    private static final class ViewWithFragmentBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        private View view;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;
        private final FragmentImpl fragmentImpl;

        @Override
        public ComponentBase build() {
            // Same precondition as ViewBuilder: view(View) must be called with a non-null view
            // first.
            dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentImpl(appComponent, retainedImpl, activityImpl, fragmentImpl, view);
        }

        @Override
        public ViewWithFragmentBuilder view(View view) {
            this.view = dagger.internal.Preconditions.checkNotNull(view);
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

    private static final class FragmentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private Fragment fragment;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;
        private final ActivityImpl activityImpl;

        @Override
        public ViewComponent build() {
            // build() throws IllegalStateException unless fragment(Fragment) was called first;
            // each build makes a new FragmentImpl with its own presenter caches.
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentImpl(appComponent, retainedImpl, activityImpl, fragment);
        }

        @Override
        public FragmentBuilder fragment(Fragment fragment) {
            // A null fragment throws NullPointerException here.
            this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl, ActivityImpl activityImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
            this.activityImpl = activityImpl;
        }
    }

    private static final class ActivityBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private Activity activity;
        private final AppComponent appComponent;
        private final ActivityRetainedImpl retainedImpl;

        @Override
        public ActivityBuilder activity(Activity activity) {
            // A null activity throws NullPointerException here.
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Throws IllegalStateException if activity(Activity) was not called; otherwise makes a
            // new ActivityImpl with its own new app.di3.AuthModule.
            return new ActivityImpl(appComponent, retainedImpl, new app.di3.AuthModule(), activity);
        }

        private ActivityBuilder(AppComponent appComponent, ActivityRetainedImpl retainedImpl) {
            this.appComponent = appComponent;
            this.retainedImpl = retainedImpl;
        }
    }

    private static final class ActivityRetainedBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final AppComponent appComponent;

        @Override
        public FragmentComponent build() {
            // Takes no inputs, so build() can be called at once; each call makes an independent
            // retained scope.
            return new ActivityRetainedImpl(appComponent);
        }

        private ActivityRetainedBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * The only way to make the graph; its constructor is private, so callers go through
     * AppComponent.builder().
     */
    public static final class Builder {
        private dagger.hilt.android.internal.modules.ApplicationContextModule appContextModule;
        private app.di3.AppModule flavorModule;
        private tutorialmodule.TutorialModule tutorialModule;

        public Builder appContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule module) {
            // A null module throws NullPointerException at once.
            appContextModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public ServiceComponent build() {
            // Throws IllegalStateException if appContextModule(...) was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(appContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            // The Builder has no setter for flavorModule or tutorialModule, so these two checks
            // always find null and build default modules.
            if (flavorModule == null) {
                flavorModule = new app.di3.AppModule();
            }
            if (tutorialModule == null) {
                tutorialModule = new tutorialmodule.TutorialModule();
            }
            // The constructor stores the modules and fills every provider; no binding is built
            // yet, since each is made on its first get().
            return new AppComponent(appContextModule, flavorModule, tutorialModule);
        }

        private Builder() {}
    }
}
