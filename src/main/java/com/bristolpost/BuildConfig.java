/**
 * Written by hand in place of the BuildConfig that the Android build generates (this Maven build
 * makes none); only the field the app reads.
 */
package com.bristolpost;

public final class BuildConfig {
  // Empty: no base URL is set at build time, so the app reads R.string.base_url.
  public static final String BASE_URL = "";
}
