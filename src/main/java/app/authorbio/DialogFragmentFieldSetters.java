/*
 * Static injection setters for AuthorsFollowDialog, each copying one dependency straight into the
 * matching field. Parameter names do not match the types they carry; the field written is what
 * counts, for example setDataSource fills ssoRepository. No value is checked, so a null argument
 * leaves the field null.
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

public final class DialogFragmentFieldSetters {
  public static void setListener(AuthorsFollowDialog instance, AppComponent listener) {
    instance.analyticsModule = listener;
  }

  public static void setPresenter(AuthorsFollowDialog instance, LoginView presenter) {
    instance.authNavigation = presenter;
  }

  public static void setImageLoader(AuthorsFollowDialog instance, AuthorRepository imageLoader) {
    instance.authorRepository = imageLoader;
  }

  public static void setGlobalConfig(AuthorsFollowDialog instance,
      ConfigRepository globalConfig) {
    instance.configRepository = globalConfig;
  }

  public static void setFeedConfig(AuthorsFollowDialog instance, FlavorConfig feedConfig) {
    instance.flavorConfig = feedConfig;
  }

  public static void setUserRepository(AuthorsFollowDialog instance,
      SchedulerProvider userRepository) {
    instance.schedulerProvider = userRepository;
  }

  public static void setDataSource(AuthorsFollowDialog instance, AuthService dataSource) {
    instance.ssoRepository = dataSource;
  }

  public static void setNavigator(AuthorsFollowDialog instance, TopicRepository navigator) {
    instance.topicRepository = navigator;
  }

  /**
   * The private constructor stops instances; the class only holds static setters.
   */
  private DialogFragmentFieldSetters() {
  }
}
