/*
 * Assigns a PlaceholderFactory to PhotoDetailFragment's placeholderFactory field through one
 * static method, without checks.
 */
package com.jaltevio.gallery.detail;

/**
 * Sets PhotoDetailFragment.placeholderFactory directly.
 */
public final class PhotoDetailFragmentMembersInjector {
  public static void injectPlaceholderFactory(PhotoDetailFragment instance, placeholder.PlaceholderFactory placeholderFactory) {
    // A null factory is stored as null.
    instance.placeholderFactory = placeholderFactory;
  }
}
