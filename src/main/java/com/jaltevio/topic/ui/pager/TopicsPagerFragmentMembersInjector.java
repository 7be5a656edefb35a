/*
 * A static helper that stores the network checker straight into the fragment's field, with no null
 * check.
 */
package com.jaltevio.topic.ui.pager;

/**
 * Sets TopicsPagerFragment.networkChecker directly.
 */
public final class TopicsPagerFragmentMembersInjector {
  public static void injectNetworkChecker(TopicsPagerFragment instance, network.NetworkChecker networkChecker) {
    instance.networkChecker = networkChecker;
  }
}
