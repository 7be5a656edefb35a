package com.jaltevio.myaccount.ui.feedback;

/**
 * The activity component's part that injects FeedbackActivity.
 */
public interface FeedbackInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
