/*
 * Binds the article detail screen's layout to typed fields. inflate builds the view tree from
 * activity_article_detail and hands its root to bind. bind finds each required child by id and
 * wraps the three included sections (comments, bottom toolbar, FAB) in their own bindings. The
 * root must be a CoordinatorLayout and also fills the coordinator-layout field. Any missing view
 * makes bind throw a NullPointerException that names the absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import res.R;

/** Binding of {@code activity_article_detail}: the article pager, its toolbars, FAB and comments. */
public final class ArticleDetailBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root view for both fields.
   */
  @NonNull
  public final CoordinatorLayout activityArticleDetailCoordinatorLayout;

  @NonNull
  public final Toolbar activityArticleDetailToolbar;

  @NonNull
  public final ViewPager2 articlePager;

  /**
   * This field is a nested binding, not a view. Its root is the view found under
   * comments_view_fragment.
   */
  @NonNull
  public final ArticleDetailCommentsBinding commentsViewFragment;

  @NonNull
  public final ArticleDetailBottomToolbarBinding articleDetailBottomToolbar;

  @NonNull
  public final ArticleDetailFabBinding articleDetailFabContainer;

  private ArticleDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityArticleDetailCoordinatorLayout,
      @NonNull Toolbar activityArticleDetailToolbar, @NonNull ViewPager2 articlePager,
      @NonNull ArticleDetailCommentsBinding commentsViewFragment,
      @NonNull ArticleDetailBottomToolbarBinding articleDetailBottomToolbar,
      @NonNull ArticleDetailFabBinding articleDetailFabContainer) {
    this.rootView = rootView;
    this.activityArticleDetailCoordinatorLayout = activityArticleDetailCoordinatorLayout;
    this.activityArticleDetailToolbar = activityArticleDetailToolbar;
    this.articlePager = articlePager;
    this.commentsViewFragment = commentsViewFragment;
    this.articleDetailBottomToolbar = articleDetailBottomToolbar;
    this.articleDetailFabContainer = articleDetailFabContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards, so bind runs on the layout's
    // own root rather than on parent. Passing attachToParent as true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the view that was
    // missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the shared throw below. Only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.activity_article_detail_toolbar;
      Toolbar activityArticleDetailToolbar = rootView.findViewById(id);
      if (activityArticleDetailToolbar == null) {
        break missingId;
      }
      id = R.id.article_pager;
      ViewPager2 articlePager = rootView.findViewById(id);
      if (articlePager == null) {
        break missingId;
      }
      id = R.id.comments_view_fragment;
      View commentsViewFragment = rootView.findViewById(id);
      if (commentsViewFragment == null) {
        break missingId;
      }
      // Each section's binding is built as soon as its view is found. A missing view inside a
      // section therefore throws from that section's bind, naming that section's own id.
      ArticleDetailCommentsBinding binding_commentsViewFragment = ArticleDetailCommentsBinding.bind(commentsViewFragment);
      id = R.id.article_detail_bottom_toolbar_container;
      View articleDetailBottomToolbar = rootView.findViewById(id);
      if (articleDetailBottomToolbar == null) {
        break missingId;
      }
      ArticleDetailBottomToolbarBinding binding_articleDetailBottomToolbar = ArticleDetailBottomToolbarBinding.bind(articleDetailBottomToolbar);
      id = R.id.article_detail_fab_container;
      View articleDetailFabContainer = rootView.findViewById(id);
      if (articleDetailFabContainer == null) {
        break missingId;
      }
      ArticleDetailFabBinding binding_articleDetailFabContainer = ArticleDetailFabBinding.bind(articleDetailFabContainer);
      // If the root view is not a CoordinatorLayout, this cast throws ClassCastException.
      CoordinatorLayout activityArticleDetailCoordinatorLayout = (CoordinatorLayout) rootView;
      return new ArticleDetailBinding((CoordinatorLayout) rootView, activityArticleDetailCoordinatorLayout,
          activityArticleDetailToolbar, articlePager, binding_commentsViewFragment,
          binding_articleDetailBottomToolbar, binding_articleDetailFabContainer);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
