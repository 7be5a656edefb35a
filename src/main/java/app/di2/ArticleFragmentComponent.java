/*
 * Abstract component type that combines the injector interfaces for article views with Hilt's view
 * component. These cover the frame layout, the web view, the lead-media layout and fragment, and
 * other article views.
 */
package app.di2;

import com.jaltevio.article.fragment.ArticleFrameLayoutInjector;
import com.jaltevio.article.fragment.ArticleWebViewInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaLayoutInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaFragmentInjector;

import app.articleviews.ArticleViewInjector;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ViewComponent;

/**
 * The body stays empty, so a concrete subclass must supply every listed inject method.
 */
public abstract class ArticleFragmentComponent implements
        ArticleFrameLayoutInjector,
        ArticleWebViewInjector,
        LeadMediaFragmentInjector,
        LeadMediaLayoutInjector,
        ArticleViewInjector, ViewComponent,
        GeneratedComponent
        {

}
