package com.jaltevio.myaccount.ui.termspolicy;

/**
 * The activity component's part that injects TermsPolicyActivity.
 */
public interface TermsPolicyInjector {
  void injectTermsPolicyActivity(TermsPolicyActivity termsPolicyActivity);
}
