/*
 * Sets each dependency of an AppLaunchReceiver by plain field assignment, one static method per
 * field. The methods read no state of their own and check nothing. They can be called in any
 * order, and whatever is passed, null included, is stored as it stands.
 */
package receiverinjection;

import article.ArticleRepository;
import com.jaltevio.news.data.util.AppLaunchReceiver;
import schedulers.SchedulerProvider;
import topic.sync.TopicProcessor;
import topic.sync.TopicRepository;

/**
 * Sets each @Inject field of AppLaunchReceiver directly.
 */
public final class AppLaunchReceiverMembersInjector {
  public static void injectTopicManager(AppLaunchReceiver instance, topics.TopicRepository topicManager) {
    instance.topicManager = topicManager;
  }

  public static void injectContentRepository(AppLaunchReceiver instance, ArticleRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }

  public static void injectTopicSyncer(AppLaunchReceiver instance, TopicProcessor topicSyncer) {
    instance.topicSyncer = topicSyncer;
  }

  public static void injectTopicRepository(AppLaunchReceiver instance, TopicRepository topicRepository) {
    instance.topicRepository = topicRepository;
  }

  /**
   * The value stored in appLogger is a SchedulerProvider, as the parameter type states.
   */
  public static void injectAppLogger(AppLaunchReceiver instance, SchedulerProvider appLogger) {
    instance.appLogger = appLogger;
  }
}
