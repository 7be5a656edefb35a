/*
 * Static setters, each writing one dependency into a public field of PodcastInitializer. The calls
 * can run in any order, and a repeat call overwrites the field.
 */
package initializerinjection;

import analytics.AppComponent;
import article.ArticleRepository;
import com.solrodor.news.initializer.PodcastInitializer;
import config.FlavorConfig;
import schedulers.SchedulerProvider;
import topics.TopicRepository;

/**
 * Sets each @Inject field of PodcastInitializer directly, so those fields must stay public.
 */
public final class PodcastInitializerMembersInjector {
  /**
   * The AppComponent is kept in analyticsModule.
   */
  public static void injectAnalyticsModule(PodcastInitializer instance, AppComponent analyticsModule) {
    instance.analyticsModule = analyticsModule;
  }

  /**
   * The article and topic repositories each get their own field.
   */
  public static void injectArticleRepository(PodcastInitializer instance, ArticleRepository articleRepository) {
    instance.articleRepository = articleRepository;
  }

  public static void injectTopicRepository(PodcastInitializer instance, TopicRepository topicRepository) {
    instance.topicRepository = topicRepository;
  }

  public static void injectSchedulerProvider(PodcastInitializer instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  /**
   * The flavour config goes into flavorConfig.
   */
  public static void injectFlavorConfig(PodcastInitializer instance, FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }
}
