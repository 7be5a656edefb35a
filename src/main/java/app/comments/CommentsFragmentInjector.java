package app.comments;

import comments.CommentsFragment;

/**
 * The fragment component's part that injects CommentsFragment.
 */
public interface CommentsFragmentInjector {
  void injectCommentsFragment(CommentsFragment commentsFragment);
}
