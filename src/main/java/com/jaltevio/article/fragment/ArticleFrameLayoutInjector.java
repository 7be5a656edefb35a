/*
 * Entry point that the view's component is cast to in order to inject a DeepLinkWebView.
 */
package com.jaltevio.article.fragment;

public interface ArticleFrameLayoutInjector {
  void injectFrameLayout(DeepLinkWebView arg0);
}
