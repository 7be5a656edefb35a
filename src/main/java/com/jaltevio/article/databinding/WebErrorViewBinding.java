/*
 * Binds the web_error_view layout, a LinearLayout with a retry button. bind is the only entry
 * point; it needs a view from an already inflated layout.
 */
package com.jaltevio.article.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jaltevio.article.R;

/** Binding of {@code web_error_view}: the article web page's error message and retry button. */
public final class WebErrorViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWebErrorRefresh;

  private WebErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnWebErrorRefresh) {
    this.rootView = rootView;
    this.btnWebErrorRefresh = btnWebErrorRefresh;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebErrorViewBinding bind(@NonNull View rootView) {
    // A missing button throws with its full resource name.
    int id = R.id.btn_web_error_refresh;
    Button btnWebErrorRefresh = rootView.findViewById(id);
    if (btnWebErrorRefresh == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws.
    return new WebErrorViewBinding((LinearLayout) rootView, btnWebErrorRefresh);
  }
}
