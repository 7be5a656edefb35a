package com.jaltevio.myaccount.ui.feedback;

/**
 * The fragment component's part that injects FeedbackFragment.
 */
public interface FeedbackFragmentInjector {
  void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
