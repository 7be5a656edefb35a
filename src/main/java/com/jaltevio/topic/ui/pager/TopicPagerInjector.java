package com.jaltevio.topic.ui.pager;

/**
 * The fragment component is cast to this type in BaseFragment.injectIfNecessary.
 */
public interface TopicPagerInjector {
  void injectTopicsPagerFragment(TopicsPagerFragment topicsPagerFragment);
}
