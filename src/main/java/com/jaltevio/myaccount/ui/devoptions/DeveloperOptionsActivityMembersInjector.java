/*
 * Two static methods assign DeveloperOptionsActivity's linkDispatcherNavigation and airshipWrapper
 * fields directly. Neither method checks its argument or reads the other field, so they can be
 * called in either order.
 */
package com.jaltevio.myaccount.ui.devoptions;

/**
 * Sets the @Inject fields of DeveloperOptionsActivity directly.
 */
public final class DeveloperOptionsActivityMembersInjector {
  public static void injectLinkDispatcherNavigation(DeveloperOptionsActivity instance, presentation.DeepLinkListener linkDispatcherNavigation) {
    instance.linkDispatcherNavigation = linkDispatcherNavigation;
  }
  public static void injectAirshipWrapper(DeveloperOptionsActivity instance, airship.AirshipWrapper airshipWrapper) {
    instance.airshipWrapper = airshipWrapper;
  }
}
