package com.jaltevio.video.jwplayer;

/**
 * The activity component's part that injects JwPlayerActivity.
 */
public interface JwPlayerInjector {
  void injectJwPlayerActivity(JwPlayerActivity jwPlayerActivity);
}
