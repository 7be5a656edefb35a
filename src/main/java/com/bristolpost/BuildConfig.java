/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.bristolpost;

public final class BuildConfig {
  // Empty: no base URL is set at build time, so the app reads R.string.base_url.
  public static final String BASE_URL = "";
}
