/*
 * Assigns each dependency of LoginOrRegisterActivity straight into its public lateinit field, one
 * static method per field. All six must have run before the activity's onCreate builds its
 * presenter, because that code reads every field and an unset lateinit throws.
 */
package com.jaltevio.auth.email;

/**
 * Sets the dependency fields of LoginOrRegisterActivity directly.
 */
public final class LoginOrRegisterMembersInjector {
  public static void injectSsoRepository(LoginOrRegisterActivity instance, auth.AuthService ssoRepository) {
    instance.ssoRepository = ssoRepository;
  }
  public static void injectAuthNavigation(LoginOrRegisterActivity instance, navigation.AuthNavigation authNavigation) {
    instance.authNavigation = authNavigation;
  }
  /**
   * This takes the app.auth.sso AuthService, a different type from the one injectSsoRepository
   * takes.
   */
  public static void injectLoginRadius(LoginOrRegisterActivity instance, app.auth.sso.AuthService loginRadius) {
    instance.loginRadius = loginRadius;
  }
  public static void injectSsoAnalytics(LoginOrRegisterActivity instance, analytics.SsoAnalytics ssoAnalytics) {
    instance.ssoAnalytics = ssoAnalytics;
  }
  public static void injectErrorMapper(LoginOrRegisterActivity instance, app.social.ErrorMapper errorMapper) {
    instance.errorMapper = errorMapper;
  }
  public static void injectSchedulerProvider(LoginOrRegisterActivity instance, schedulers.SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
