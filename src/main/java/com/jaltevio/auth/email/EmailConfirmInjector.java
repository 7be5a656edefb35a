package com.jaltevio.auth.email;

/**
 * The activity component's part that injects RegisterActivity.
 */
public interface EmailConfirmInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
