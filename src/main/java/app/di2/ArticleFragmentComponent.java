package app.di2;

import com.jaltevio.article.fragment.ArticleFrameLayoutInjector;
import com.jaltevio.article.fragment.ArticleWebViewInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaLayoutInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaViewInjector;

import app.articleviews.ArticleViewInjector;

import components.GeneratedComponent;
import markers.ArticleFragmentComponentMarker;

/**
 * Injects views inside an article fragment. A new article view needs its injector added to this
 * list.
 */
public abstract class ArticleFragmentComponent implements
        ArticleFrameLayoutInjector,
        ArticleWebViewInjector,
        LeadMediaViewInjector,
        LeadMediaLayoutInjector,
        ArticleViewInjector, ArticleFragmentComponentMarker,
        GeneratedComponent
        {

}
