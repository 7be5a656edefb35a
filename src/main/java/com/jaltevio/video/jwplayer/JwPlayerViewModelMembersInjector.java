package com.jaltevio.video.jwplayer;

/**
 * Sets JwPlayerViewModel.flavorConfig directly, after the view model is constructed.
 */
public final class JwPlayerViewModelMembersInjector {
  public static void injectFlavorConfig(JwPlayerViewModel instance, config.FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }
}
