/*
 * A static helper that stores the config straight into the activity's field, with no null check.
 */
package com.jaltevio.video.jwplayer;

/**
 * Sets JwPlayerActivity.flavorConfig directly.
 */
public final class JwPlayerActivityMembersInjector {
  public static void injectFlavorConfig(JwPlayerActivity instance, config.FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }
}
