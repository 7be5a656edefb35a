package com.jaltevio.topic.ui.single;

/**
 * The activity component is cast to this type in MediaBrowserActivity.injectIfNecessary.
 */
public interface SingleTopicInjector {
  void injectSingleTopicActivity(SingleTopicActivity singleTopicActivity);
}
