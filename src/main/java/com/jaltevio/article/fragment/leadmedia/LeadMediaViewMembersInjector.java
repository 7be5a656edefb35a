/*
 * Stores the FlavorConfig directly in a LeadMediaViewGroup's flavorConfig field, without checks.
 */
package com.jaltevio.article.fragment.leadmedia;

import config.FlavorConfig;

public final class LeadMediaViewMembersInjector {
  public static void injectSettings(LeadMediaViewGroup instance, FlavorConfig userState) {
    instance.flavorConfig = userState;
  }
}
