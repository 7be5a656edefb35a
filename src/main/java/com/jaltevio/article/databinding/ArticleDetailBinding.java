/*
 * Binds the article_detail layout, whose FrameLayout root holds the web view, a progress bar and
 * an included error view. inflate creates the layout and, if asked, adds it to the parent; bind
 * looks up each child by id and fails fast when one is absent.
 */
package com.jaltevio.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltevio.article.R;
import com.jaltevio.article.fragment.MirrorWebView;

/** Binding of {@code article_detail}: the article page's web view row. */
public final class ArticleDetailBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MirrorWebView webView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final WebErrorViewBinding errorView;

  private ArticleDetailBinding(@NonNull FrameLayout rootView, @NonNull MirrorWebView webView,
      @NonNull ProgressBar loadingView, @NonNull WebErrorViewBinding errorView) {
    this.rootView = rootView;
    this.webView = webView;
    this.loadingView = loadingView;
    this.errorView = errorView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so that the inflated view itself is returned, not
    // the parent; it is added separately below.
    View root = inflater.inflate(R.layout.article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.web_view;
      MirrorWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.loading_view;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.error_view;
      View errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }
      // The error view is an included layout, bound through its own binding class.
      WebErrorViewBinding binding_errorView = WebErrorViewBinding.bind(errorView);
      // The root is cast to FrameLayout, so bind needs the layout's root to be one.
      return new ArticleDetailBinding((FrameLayout) rootView, webView, loadingView, binding_errorView);
    }
    // getResourceName gives a "package:id/entry" name, for example "...:id/loading_view" when the
    // progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
