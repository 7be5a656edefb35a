/*
 * Four static methods each assign one ProfileActivity field: ssoRepository, authNavigator,
 * sessionStore and imageLoader. None reads another field, so the order of calls does not matter,
 * and each argument is stored as given, null included.
 */
package com.jaltevio.myaccount.ui.profile;

/**
 * Sets the @Inject fields of ProfileActivity directly.
 */
public final class ProfileMembersInjector {
  public static void injectSsoRepository(ProfileActivity instance, auth.AuthService ssoRepository) {
    instance.ssoRepository = ssoRepository;
  }
  public static void injectAuthNavigator(ProfileActivity instance, presentation.LoginView authNavigator) {
    instance.authNavigator = authNavigator;
  }
  public static void injectSessionStore(ProfileActivity instance, app.auth.sso.SsoConfig sessionStore) {
    instance.sessionStore = sessionStore;
  }
  public static void injectImageLoader(ProfileActivity instance, app.login.ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
