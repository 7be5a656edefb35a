/*
 * Entry point that the fragment's component is cast to in order to inject an
 * ArticleDetailFragment.
 */
package com.jaltevio.article.fragment;

public interface ArticleFragmentInjector {
  void injectFragment(ArticleDetailFragment arg0);
}
