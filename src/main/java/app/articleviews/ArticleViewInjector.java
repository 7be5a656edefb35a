package app.articleviews;

/**
 * The view component's part that injects OverFlowingContentView.
 */
public interface ArticleViewInjector {
  void injectOverFlowingContentView(app.article.content.OverFlowingContentView overFlowingContentView);
}
