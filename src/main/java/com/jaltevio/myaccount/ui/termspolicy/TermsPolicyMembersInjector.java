/*
 * Assigns a FlavorConfig to TermsPolicyActivity's flavorConfig field through one static method,
 * without checks.
 */
package com.jaltevio.myaccount.ui.termspolicy;

/**
 * Sets TermsPolicyActivity.flavorConfig directly.
 */
public final class TermsPolicyMembersInjector {
  public static void injectFlavorConfig(TermsPolicyActivity instance, config.FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }
}
