/*
 * Sets the sign-in configuration on a LoginFragment by writing its public lateinit field directly.
 */
package loginui;

import app.auth.sso.SsoConfig;

/**
 * Sets LoginFragment.loginRadiusConfig directly.
 */
public final class LoginFragmentMembersInjector {
  public static void injectLoginRadiusConfig(LoginFragment instance, SsoConfig loginRadiusConfig) {
    instance.loginRadiusConfig = loginRadiusConfig;
  }
}
