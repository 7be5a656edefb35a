/*
 * Assigns a ConsentView to FeedbackFragment's navigation field through one static method, without
 * checks.
 */
package com.jaltevio.myaccount.ui.feedback;

/**
 * Sets FeedbackFragment.navigation directly.
 */
public final class FeedbackFragmentMembersInjector {
  public static void injectNavigation(FeedbackFragment instance, presentation.ConsentView navigation) {
    instance.navigation = navigation;
  }
}
