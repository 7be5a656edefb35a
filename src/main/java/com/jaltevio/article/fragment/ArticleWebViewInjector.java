/*
 * Entry point that the web view's component is cast to in order to inject a MirrorWebView.
 */
package com.jaltevio.article.fragment;

public interface ArticleWebViewInjector {
  void injectWebView(MirrorWebView arg0);
}
