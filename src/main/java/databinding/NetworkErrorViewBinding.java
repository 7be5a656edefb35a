/*
 * Wraps the no-network section. bind requires a Button with the id retry_button under the given
 * root. If the button is absent, bind throws NullPointerException naming that id.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import res.R;

/** Binding of {@code network_error_view}: the no-network message and its retry button. */
public final class NetworkErrorViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  private NetworkErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorViewBinding bind(@NonNull View rootView) {
    int id = R.id.retry_button;
    Button retryButton = rootView.findViewById(id);
    if (retryButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout. Any other view type makes this cast throw
    // ClassCastException.
    return new NetworkErrorViewBinding((LinearLayout) rootView, retryButton);
  }
}
