/*
 * Static injection setters for AuthorBioDialog, each copying one dependency straight into the
 * matching field. Parameter names do not match the types they carry; the field written is what
 * counts, for example setUserRepository fills schedulerProvider. No value is checked, so a null
 * argument leaves the field null.
 */
package app.authorbio;

import analytics.AppComponent;

import auth.AuthService;

import app.author.AuthorRepository;

import config.FlavorConfig;

import presentation.LoginView;

import app.remoteconfig.ConfigRepository;

import schedulers.SchedulerProvider;

import topics.TopicRepository;

public final class DialogFieldSetters {
  public static void setListener(AuthorBioDialog instance, AppComponent listener) {
    instance.analyticsModule = listener;
  }

  public static void setPresenter(AuthorBioDialog instance, LoginView presenter) {
    instance.authNavigation = presenter;
  }

  public static void setImageLoader(AuthorBioDialog instance, AuthorRepository imageLoader) {
    instance.authorRepository = imageLoader;
  }

  public static void setGlobalConfig(AuthorBioDialog instance,
      ConfigRepository globalConfig) {
    instance.configRepository = globalConfig;
  }

  public static void setFeedConfig(AuthorBioDialog instance, FlavorConfig feedConfig) {
    instance.flavorConfig = feedConfig;
  }

  public static void setUserRepository(AuthorBioDialog instance,
      SchedulerProvider userRepository) {
    instance.schedulerProvider = userRepository;
  }

  public static void setDataSource(AuthorBioDialog instance, AuthService dataSource) {
    instance.ssoRepository = dataSource;
  }

  public static void setNavigator(AuthorBioDialog instance, TopicRepository navigator) {
    instance.topicRepository = navigator;
  }

  /**
   * The private constructor stops instances; the class only holds static setters.
   */
  private DialogFieldSetters() {
  }
}
