package app.topic.teasers;

/**
 * The fragment component is cast to this type in TopicFragmentBase.injectIfNecessary.
 */
public interface TeasersInjector {
  void injectTopicFragment(TopicFragment topicFragment);
}
