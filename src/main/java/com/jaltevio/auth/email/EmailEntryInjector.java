package com.jaltevio.auth.email;

/**
 * The activity component's part that injects RegisterEmailActivity.
 */
public interface EmailEntryInjector {
  void injectRegisterEmailActivity(RegisterEmailActivity registerEmailActivity);
}
