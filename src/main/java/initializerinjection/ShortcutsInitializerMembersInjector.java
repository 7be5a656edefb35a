package initializerinjection;

import com.solrodor.news.initializer.ShortcutsInitializer;
import schedulers.SchedulerProvider;
import topics.TopicRepository;

/**
 * Sets each @Inject field of ShortcutsInitializer directly, so those fields must stay public.
 */
public final class ShortcutsInitializerMembersInjector {
  public static void injectTopicRepository(ShortcutsInitializer instance, TopicRepository topicRepository) {
    instance.topicRepository = topicRepository;
  }

  public static void injectSchedulerProvider(ShortcutsInitializer instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
