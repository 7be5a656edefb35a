/*
 * Two static methods assign MyAccountFragment's schedulerProvider and navigation fields directly.
 * Each stores its argument as given, null included, and they can run in either order.
 */
package com.jaltevio.myaccount.ui.myaccount;

/**
 * Sets the @Inject fields of MyAccountFragment directly.
 */
public final class MyAccountFragmentMembersInjector {
  public static void injectSchedulerProvider(MyAccountFragment instance, schedulers.SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
  public static void injectNavigation(MyAccountFragment instance, presentation.SettingsView navigation) {
    instance.navigation = navigation;
  }
}
