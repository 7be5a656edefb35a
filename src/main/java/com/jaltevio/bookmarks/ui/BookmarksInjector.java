package com.jaltevio.bookmarks.ui;

/**
 * The fragment component's part that injects BookmarksFragment.
 */
public interface BookmarksInjector {
  void injectBookmarksFragment(BookmarksFragment bookmarksFragment);
}
