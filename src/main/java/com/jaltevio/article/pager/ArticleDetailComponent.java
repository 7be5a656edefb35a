package com.jaltevio.article.pager;

public interface ArticleDetailComponent {
    /**
     * The generated component is cast to this in ArticleDetailBaseActivity.inject.
     */
    void inject(ArticleDetailActivity articleDetailActivity);
}
