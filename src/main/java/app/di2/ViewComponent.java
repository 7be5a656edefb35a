/*
 * Abstract fragment-level component type that gathers the injector interfaces of fragment screens
 * and dialogs with Hilt's fragment component. These cover articles, both author-bio dialog
 * versions, blocks, bookmarks, comments, discover, dashboard, editions, gallery detail, feedback,
 * my account, teasers and the topic pager. It also carries the fragment entry point for default
 * view-model factories. Another entry point lets views inside these fragments build a
 * view-with-fragment component.
 */
package app.di2;

import com.jaltevio.article.fragment.ArticleFragmentInjector;
import com.jaltevio.bookmarks.ui.BookmarksInjector;
import com.jaltevio.discover.DiscoverInjector;
import com.jaltevio.gallery.detail.GalleryDetailFragmentInjector;
import com.jaltevio.myaccount.ui.feedback.FeedbackFragmentInjector;
import com.jaltevio.myaccount.ui.myaccount.MyAccountInjector;
import com.jaltevio.topic.ui.pager.TopicPagerInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.topic.teasers.TeasersInjector;

import app.authorbio.DialogInjector;
import app.authorbio.DialogInjectorV2;

import app.blocks.BlocksFragmentInjector;
import app.comments.CommentsFragmentInjector;
import app.dashboard.DashboardFragmentInjector;
import app.editions.EditionsFragmentInjector;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * A concrete subclass must implement every listed inject method. Registering a new fragment's
 * injector means adding its interface to this list.
 */
public abstract class ViewComponent implements
        ArticleFragmentInjector,
        DialogInjectorV2,
        DialogInjector,
        BlocksFragmentInjector,
        BookmarksInjector,
        CommentsFragmentInjector,
        DiscoverInjector,
        DashboardFragmentInjector,
        EditionsFragmentInjector,
        GalleryDetailFragmentInjector,
        FeedbackFragmentInjector, MyAccountInjector, TeasersInjector,
        TopicPagerInjector,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent
{
}
