/*
 * Assigns TopicFragment's dependencies, one field per static method, writing each field directly
 * rather than through a setter, so those fields cannot be private. The methods hold no state and
 * touch only their own field, so they may run in any order. Calling one again replaces the earlier
 * value, and a null argument is stored as is.
 */
package app.topic.teasers;

/**
 * Sets the @Inject fields of TopicFragment directly.
 */
public final class TopicFragmentMembersInjector {
  public static void injectTopicRepository(TopicFragment instance, topics.TopicRepository topicRepository) {
    instance.topicRepository = topicRepository;
  }
  public static void injectArticleRepository(TopicFragment instance, article.ArticleRepository articleRepository) {
    instance.articleRepository = articleRepository;
  }
  public static void injectAnalyticsModule(TopicFragment instance, analytics.AppComponent analyticsModule) {
    instance.analyticsModule = analyticsModule;
  }
  public static void injectFlavorConfig(TopicFragment instance, config.FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }
  public static void injectDeviceConfig(TopicFragment instance, config.DeviceConfig deviceConfig) {
    instance.deviceConfig = deviceConfig;
  }
  /**
   * TeaserAdvertController carries no package prefix because it resolves in this package; the file
   * has no imports.
   */
  public static void injectTeaserListAdvertController(TopicFragment instance, TeaserAdvertController teaserListAdvertController) {
    instance.teaserListAdvertController = teaserListAdvertController;
  }
  /**
   * The field ssoRepository receives an auth.AuthService; the parameter keeps the field's name,
   * not its type's.
   */
  public static void injectSsoRepository(TopicFragment instance, auth.AuthService ssoRepository) {
    instance.ssoRepository = ssoRepository;
  }
  public static void injectAuthNavigation(TopicFragment instance, presentation.LoginView authNavigation) {
    instance.authNavigation = authNavigation;
  }
  public static void injectCommentsCountInteractor(TopicFragment instance, app.comments.ArticleCommentsLoader commentsCountInteractor) {
    instance.commentsCountInteractor = commentsCountInteractor;
  }
  public static void injectTimeFormatter(TopicFragment instance, timeformat.TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }
  public static void injectSchedulerProvider(TopicFragment instance, schedulers.SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
  public static void injectTapTagProcessor(TopicFragment instance, taptag.TapTagProcessor tapTagProcessor) {
    instance.tapTagProcessor = tapTagProcessor;
  }
  public static void injectNetworkChecker(TopicFragment instance, network.NetworkChecker networkChecker) {
    instance.networkChecker = networkChecker;
  }
  public static void injectBookmarksRepository(TopicFragment instance, bookmarks.BookmarksRepository bookmarksRepository) {
    instance.bookmarksRepository = bookmarksRepository;
  }
  public static void injectRemoteConfig(TopicFragment instance, remoteconfig.RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
  public static void injectImageRatioResolver(TopicFragment instance, imageratio.ImageRatioResolver imageRatioResolver) {
    instance.imageRatioResolver = imageRatioResolver;
  }
  /**
   * topicNavigation receives a presentation.PermissionCallbacks, just as authNavigation above
   * receives a presentation.LoginView.
   */
  public static void injectTopicNavigation(TopicFragment instance, presentation.PermissionCallbacks topicNavigation) {
    instance.topicNavigation = topicNavigation;
  }
}
