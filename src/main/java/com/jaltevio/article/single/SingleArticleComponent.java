package com.jaltevio.article.single;

public interface SingleArticleComponent {
    /**
     * The generated component is cast to this in SingleArticleBaseActivity.inject.
     */
    void inject(SingleArticleActivity singleArticleActivity);
}
