package com.jaltevio.myaccount.ui.profile;

/**
 * The activity component's part that injects ProfileActivity.
 */
public interface ProfileInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
