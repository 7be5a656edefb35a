/*
 * Assigns each of RegisterEmailActivity's five dependencies straight into its field, one static
 * method per field. That way works only because those fields are reachable from this package. The
 * methods set independent fields, so the order in which they run does not matter.
 */
package com.jaltevio.auth.email;

/**
 * Sets the dependency fields of RegisterEmailActivity directly.
 */
public final class RegisterEmailMembersInjector {
  public static void injectSsoRepository(RegisterEmailActivity instance, auth.AuthService ssoRepository) {
    instance.ssoRepository = ssoRepository;
  }
  public static void injectAuthNavigation(RegisterEmailActivity instance, navigation.AuthNavigation authNavigation) {
    instance.authNavigation = authNavigation;
  }
  public static void injectSsoAnalytics(RegisterEmailActivity instance, analytics.SsoAnalytics ssoAnalytics) {
    instance.ssoAnalytics = ssoAnalytics;
  }
  public static void injectRegisterFieldFactory(RegisterEmailActivity instance, registration.RegisterFieldFactory registerFieldFactory) {
    instance.registerFieldFactory = registerFieldFactory;
  }
  public static void injectRegisterAdapter(RegisterEmailActivity instance, registration.RegisterAdapter registerAdapter) {
    instance.registerAdapter = registerAdapter;
  }
}
