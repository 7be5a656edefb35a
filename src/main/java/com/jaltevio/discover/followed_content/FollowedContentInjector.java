package com.jaltevio.discover.followed_content;

/**
 * The activity component's part that injects FollowedContentActivity.
 */
public interface FollowedContentInjector {
  void injectFollowedContentActivity(FollowedContentActivity followedContentActivity);
}
