/*
 * Wraps the comments container of the article screen. Its root FrameLayout is itself the content
 * view, so bind checks no child ids.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** Binding of {@code article_detail_comments}: the container the comments open in. */
public final class ArticleDetailCommentsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout commentsContentView;

  private ArticleDetailCommentsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout commentsContentView) {
    this.rootView = rootView;
    this.commentsContentView = commentsContentView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailCommentsBinding bind(@NonNull View rootView) {
    // If the given view is not a FrameLayout, this cast throws ClassCastException.
    FrameLayout commentsContentView = (FrameLayout) rootView;
    return new ArticleDetailCommentsBinding((FrameLayout) rootView, commentsContentView);
  }
}
