package com.jaltevio.article.fragment.leadmedia;

import flavor.FlavorConfig;

/**
 * Sets LeadMediaView.flavorConfig directly, so the field must stay package-visible.
 */
public final class LeadMediaViewMembersInjector {
  public static void injectSettings(LeadMediaView instance, FlavorConfig userState) {
    instance.flavorConfig = userState;
  }
}
