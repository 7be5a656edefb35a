package com.jaltevio.auth.forgotpassword;

/**
 * The activity component's part that injects JaltevioForgotPasswordActivity.
 */
public interface ForgotPasswordInjector {
  void injectJaltevioForgotPasswordActivity(JaltevioForgotPasswordActivity jaltevioForgotPasswordActivity);
}
