/*
 * Stores the given FlavorConfig directly in MirrorWebView's flavorConfig field, without checks.
 */
package com.jaltevio.article.fragment;

import config.FlavorConfig;

public final class MirrorWebViewMembersInjector {
  public static void injectWebViewUserState(MirrorWebView instance, FlavorConfig userState) {
    instance.flavorConfig = userState;
  }
}
