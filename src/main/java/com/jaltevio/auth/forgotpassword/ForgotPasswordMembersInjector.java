/*
 * Assigns JaltevioForgotPasswordActivity's two dependencies straight into its fields, one static
 * method each. Both must be set before the activity reads them.
 */
package com.jaltevio.auth.forgotpassword;

/**
 * Sets the @Inject fields of JaltevioForgotPasswordActivity directly.
 */
public final class ForgotPasswordMembersInjector {
  public static void injectSsoRepository(JaltevioForgotPasswordActivity instance, auth.AuthService ssoRepository) {
    instance.ssoRepository = ssoRepository;
  }
  public static void injectSsoAnalytics(JaltevioForgotPasswordActivity instance, app.analytics.PlaybackListener ssoAnalytics) {
    instance.ssoAnalytics = ssoAnalytics;
  }
}
