package com.jaltevio.auth.email;

/**
 * The activity component's part that injects LoginEmailActivity.
 */
public interface EmailLoginInjector {
  void injectLoginEmailActivity(LoginEmailActivity loginEmailActivity);
}
