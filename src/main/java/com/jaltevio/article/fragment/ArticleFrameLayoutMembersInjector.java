/*
 * Static setters that write a FlavorConfig and a NetworkChecker straight into DeepLinkWebView's
 * fields, without null checks.
 */
package com.jaltevio.article.fragment;

import config.FlavorConfig;

import network.NetworkChecker;

public final class ArticleFrameLayoutMembersInjector {
  public static void injectFrameLayoutUserState(DeepLinkWebView instance,
      FlavorConfig userState) {
    instance.flavorConfig = userState;
  }

  public static void injectFrameLayoutLifecycle(DeepLinkWebView instance,
      NetworkChecker lifecycleHelper) {
    instance.networkChecker = lifecycleHelper;
  }
}
