/*
 * Static setters that write each dependency straight into one field of the activity, one method
 * per field. They make no null check, so a null argument is stored as it is. Each field must be
 * reachable from this package.
 */
package com.jaltevio.topic.ui.single;

/**
 * Sets the @Inject fields of SingleTopicActivity and of its base, MediaBrowserActivity.
 */
public final class SingleTopicMembersInjector {
  public static void injectSchedulerProvider(SingleTopicActivity instance, schedulers.SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
  public static void injectFlavorConfig(SingleTopicActivity instance, config.FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }
  /**
   * The value typed auth.AuthService goes into the field named ssoRepository.
   */
  public static void injectSsoRepository(SingleTopicActivity instance, auth.AuthService ssoRepository) {
    instance.ssoRepository = ssoRepository;
  }
  public static void injectAuthNavigation(SingleTopicActivity instance, presentation.LoginView authNavigation) {
    instance.authNavigation = authNavigation;
  }
  public static void injectTopicRepository(SingleTopicActivity instance, topics.TopicRepository topicRepository) {
    instance.topicRepository = topicRepository;
  }
  public static void injectFeatureDiscoveryManager(SingleTopicActivity instance, app.welnelin.FeatureDiscoveryController featureDiscoveryManager) {
    instance.featureDiscoveryManager = featureDiscoveryManager;
  }
}
