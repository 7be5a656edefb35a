/*
 * Binds the fragment_article_detail layout, whose FrameLayout root holds a RecyclerView. The
 * inflate overloads create the view and, if asked, add it to a parent; bind checks for the list
 * and wraps the root. A missing list throws a NullPointerException naming the id.
 */
package com.jaltevio.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevio.article.R;

/** Binding of {@code fragment_article_detail}: the article page's list over its frame. */
public final class FragmentArticleDetailBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout articleDetailFrameLayout;

  @NonNull
  public final RecyclerView rvArticleDetail;

  private FragmentArticleDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout articleDetailFrameLayout, @NonNull RecyclerView rvArticleDetail) {
    this.rootView = rootView;
    this.articleDetailFrameLayout = articleDetailFrameLayout;
    this.rvArticleDetail = rvArticleDetail;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated unattached, and it gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the returned view is the layout's root; it is added
    // to the parent afterwards only when asked.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    // Only the RecyclerView is looked up; the frame layout field is the root itself.
    int id = R.id.rv_article_detail;
    RecyclerView rvArticleDetail = rootView.findViewById(id);
    if (rvArticleDetail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Both FrameLayout fields point at the same view, the root.
    FrameLayout articleDetailFrameLayout = (FrameLayout) rootView;
    return new FragmentArticleDetailBinding((FrameLayout) rootView, articleDetailFrameLayout, rvArticleDetail);
  }
}
