package com.jaltevio.discover.followed_content;

/**
 * Sets BaseFollowedFragment.config directly, for both followed lists (authors and tags).
 */
public final class FollowedContentMembersInjector {
  public static void injectConfig(BaseFollowedFragment instance, com.jaltevio.discover.DiscoverConfig config) {
    instance.config = config;
  }
}
