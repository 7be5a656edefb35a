/*
 * Wraps the article screen's bottom toolbar section. bind takes the section's FrameLayout root,
 * requires a BottomToolbarView with the id article_detail_bottom_toolbar beneath it, and keeps
 * both.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jaltevio.article.view.bottomtoolbar.BottomToolbarView;

import res.R;

/** Binding of {@code article_detail_bottom_toolbar}: the bottom navigation and its toolbar. */
public final class ArticleDetailBottomToolbarBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because the section's root is the navigation container.
   */
  @NonNull
  public final FrameLayout bottomNavigationContainer;

  @NonNull
  public final BottomToolbarView articleDetailBottomToolbar;

  private ArticleDetailBottomToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomNavigationContainer,
      @NonNull BottomToolbarView articleDetailBottomToolbar) {
    this.rootView = rootView;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.articleDetailBottomToolbar = articleDetailBottomToolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailBottomToolbarBinding bind(@NonNull View rootView) {
    int id = R.id.article_detail_bottom_toolbar;
    BottomToolbarView articleDetailBottomToolbar = rootView.findViewById(id);
    // If the toolbar is missing, bind throws NullPointerException with the toolbar's full resource
    // name.
    if (articleDetailBottomToolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // If the root view is not a FrameLayout, this cast throws ClassCastException.
    FrameLayout bottomNavigationContainer = (FrameLayout) rootView;
    return new ArticleDetailBottomToolbarBinding((FrameLayout) rootView, bottomNavigationContainer,
        articleDetailBottomToolbar);
  }
}
