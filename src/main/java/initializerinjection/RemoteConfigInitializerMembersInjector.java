/*
 * Static setters, each writing one dependency into a public field of RemoteConfigInitializer. The
 * calls are independent of one another, and a repeat call overwrites the field.
 */
package initializerinjection;

import app.configsync.TopStoriesCountUpdater;
import app.gallery.TopicDao;
import com.solrodor.news.initializer.RemoteConfigInitializer;
import kotlinx.coroutines.CoroutineDispatcher;
import remoteconfig.RemoteConfig;
import schedulers.SchedulerProvider;

/**
 * Sets each @Inject field of RemoteConfigInitializer directly, so those fields must stay public.
 */
public final class RemoteConfigInitializerMembersInjector {
  public static void injectRemoteConfig(RemoteConfigInitializer instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  /**
   * A TopicDao is kept in the field named appSettings.
   */
  public static void injectAppSettings(RemoteConfigInitializer instance, TopicDao appSettings) {
    instance.appSettings = appSettings;
  }

  /**
   * The coroutine dispatcher is kept in ioContext.
   */
  public static void injectIoContext(RemoteConfigInitializer instance, CoroutineDispatcher ioContext) {
    instance.ioContext = ioContext;
  }

  /**
   * The top stories count updater goes into topStoriesArticlesCountUpdater.
   */
  public static void injectTopStoriesArticlesCountUpdater(RemoteConfigInitializer instance, TopStoriesCountUpdater topStoriesArticlesCountUpdater) {
    instance.topStoriesArticlesCountUpdater = topStoriesArticlesCountUpdater;
  }

  public static void injectSchedulerProvider(RemoteConfigInitializer instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
