/*
 * Assigns the given DiscoverConfig to DiscoverFragment's discoverConfig field through a single
 * static method, with no checks.
 */
package com.jaltevio.discover;

/**
 * Sets DiscoverFragment.discoverConfig directly.
 */
public final class DiscoverFragmentMembersInjector {
  public static void injectDiscoverConfig(DiscoverFragment instance, DiscoverConfig discoverConfig) {
    // The field must be visible from this package; a null config is stored as null.
    instance.discoverConfig = discoverConfig;
  }
}
