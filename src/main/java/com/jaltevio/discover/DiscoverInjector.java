package com.jaltevio.discover;

/**
 * The fragment component's part that injects DiscoverFragment.
 */
public interface DiscoverInjector {
  void injectDiscoverFragment(DiscoverFragment discoverFragment);
}
