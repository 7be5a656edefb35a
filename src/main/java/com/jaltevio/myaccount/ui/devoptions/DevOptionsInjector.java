package com.jaltevio.myaccount.ui.devoptions;

/**
 * The activity component's part that injects DeveloperOptionsActivity.
 */
public interface DevOptionsInjector {
  void injectDeveloperOptionsActivity(DeveloperOptionsActivity developerOptionsActivity);
}
