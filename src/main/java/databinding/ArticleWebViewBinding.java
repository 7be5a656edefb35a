/*
 * Binds the live event web view section, whose layout's children are merged straight into a
 * parent. inflate adds those children to the given parent, and bind then searches that parent, so
 * the binding's root is the parent rather than a view of its own. bind requires the web view, the
 * loading spinner and the network error section, and wraps the error section in
 * NetworkErrorViewBinding. It throws NullPointerException naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.jaltevio.sharedui.view.LollipopFixedWebView;

import res.R;

/** Binding of {@code article_web_view} (a merge layout): a live event's web page, loading and error views. */
public final class ArticleWebViewBinding {
  /**
   * This is typed as a plain View because it is whatever container the caller passed, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LollipopFixedWebView webViewLiveEvent;

  @NonNull
  public final ProgressBar articleLiveEventLoading;

  @NonNull
  public final NetworkErrorViewBinding articleNetworkErrorView;

  private ArticleWebViewBinding(@NonNull View rootView,
      @NonNull LollipopFixedWebView webViewLiveEvent, @NonNull ProgressBar articleLiveEventLoading,
      @NonNull NetworkErrorViewBinding articleNetworkErrorView) {
    this.rootView = rootView;
    this.webViewLiveEvent = webViewLiveEvent;
    this.articleLiveEventLoading = articleLiveEventLoading;
    this.articleNetworkErrorView = articleNetworkErrorView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own to hold its children, so a null parent is rejected
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, which a merge layout needs.
    inflater.inflate(R.layout.article_web_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webViewLiveEvent;
      LollipopFixedWebView webViewLiveEvent = rootView.findViewById(id);
      if (webViewLiveEvent == null) {
        break missingId;
      }
      id = R.id.article_live_event_loading;
      ProgressBar articleLiveEventLoading = rootView.findViewById(id);
      if (articleLiveEventLoading == null) {
        break missingId;
      }
      id = R.id.article_network_error_view;
      View articleNetworkErrorView = rootView.findViewById(id);
      if (articleNetworkErrorView == null) {
        break missingId;
      }
      NetworkErrorViewBinding binding_articleNetworkErrorView = NetworkErrorViewBinding.bind(articleNetworkErrorView);
      return new ArticleWebViewBinding(rootView, webViewLiveEvent, articleLiveEventLoading,
          binding_articleNetworkErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
