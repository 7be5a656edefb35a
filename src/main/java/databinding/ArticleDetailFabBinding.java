/*
 * Wraps the article screen's floating button section. bind requires an ImageButton with the id
 * article_detail_fab under the given FrameLayout root. If the button is absent, bind throws
 * NullPointerException naming that id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import res.R;

/** Binding of {@code article_detail_fab}: the button that brings the bottom navigation back. */
public final class ArticleDetailFabBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton articleDetailFab;

  private ArticleDetailFabBinding(@NonNull FrameLayout rootView, @NonNull ImageButton articleDetailFab) {
    this.rootView = rootView;
    this.articleDetailFab = articleDetailFab;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailFabBinding bind(@NonNull View rootView) {
    int id = R.id.article_detail_fab;
    ImageButton articleDetailFab = rootView.findViewById(id);
    if (articleDetailFab == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // If the root view is not a FrameLayout, this cast throws ClassCastException.
    return new ArticleDetailFabBinding((FrameLayout) rootView, articleDetailFab);
  }
}
