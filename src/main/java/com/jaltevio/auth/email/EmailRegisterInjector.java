package com.jaltevio.auth.email;

/**
 * The activity component's part that injects LoginOrRegisterActivity.
 */
public interface EmailRegisterInjector {
  void injectLoginOrRegisterActivity(LoginOrRegisterActivity loginOrRegisterActivity);
}
