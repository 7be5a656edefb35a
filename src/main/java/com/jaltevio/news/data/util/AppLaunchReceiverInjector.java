package com.jaltevio.news.data.util;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The app component's part that injects AppLaunchReceiver.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface AppLaunchReceiverInjector {
  void injectAppLaunchReceiver(AppLaunchReceiver appLaunchReceiver);
}
