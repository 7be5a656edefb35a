package com.jaltevio.myaccount.ui.devoptions.remoteconfig;

/**
 * The activity component's part that injects RemoteConfigActivity.
 */
public interface RemoteConfigInjector {
  void injectRemoteConfigActivity(RemoteConfigActivity remoteConfigActivity);
}
