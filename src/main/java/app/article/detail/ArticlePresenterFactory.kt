package app.article.detail

import android.content.Context
import com.jaltevio.article.pager.ArticlePagerPresenter
import com.jaltevio.article.pager.ArticlePagerView
import com.jaltevio.article.single.SinglePresenter
import com.jaltevio.article.single.SingleView
import analytics.AppComponent
import auth.AuthService
import article.ArticleRepository
import bookmarks.BookmarksRepository
import schedulers.SchedulerProvider
import presentation.SocialLoginCallbacks
import topics.TopicRepository
import config.FlavorConfig
import topic.sync.TopicCursor
import network.NetworkChecker
import common.ScaleMetrics
import browser.ChromeTabsController

/**
 * Stateless. Every call builds a new presenter with its own deep-linking controller, callbacks and
 * navigation helper, so no two presenters share any of them.
 */
object ArticlePresenterFactory {

    /**
     * Creates an instance of [ArticlePagerPresenter].
     *
     * @param view the [ArticlePagerView] to create the [ArticlePagerPresenter] for.
     * @param schedulerProvider the app scheduler provider.
     * @param networkChecker the app network checker.
     * @param analyticsModule the app analytics component.
     * @param bookmarksRepository the bookmarks repository implementation .
     * @param ssoRepository the sso repository implementation .
     * @param flavorConfig the flavor config data holder.
     * @param topicRepository the topic repository implementation.
     * @param articleRepository the article repository implementation.
     * @param userPrefManager the user prefs manager implementation.
     * @param topicLocker the topic locker.
     * @param articleNavigatable the article navigator.
     *
     * @return [ArticlePagerPresenter]
     */
    @JvmStatic
    fun createArticlePresenter(
        view: ArticlePagerView,
        schedulerProvider: SchedulerProvider,
        networkChecker: NetworkChecker,
        analyticsModule: AppComponent,
        bookmarksRepository: BookmarksRepository,
        ssoRepository: AuthService,
        flavorConfig: FlavorConfig,
        topicRepository: TopicRepository,
        articleRepository: ArticleRepository,
        userPrefManager: ScaleMetrics,
        topicLocker: TopicCursor,
        articleNavigatable: SocialLoginCallbacks,
    ): ArticlePagerPresenter {
        // The same view is both the presenter's view and the target of the deep-link callbacks.
        // Its context is read once here, when the presenter is created. The scheduler provider,
        // network checker, article repository and flavor config each reach both the controller and
        // the presenter.
        return ArticlePagerPresenter(
            view,
            createDeepLinkingController(
                view.activityContext,
                createDeepLinkingCallbacks(
                    view,
                    analyticsModule,
                    articleNavigatable,
                    schedulerProvider
                ),
                networkChecker,
                articleRepository,
                schedulerProvider,
                flavorConfig,
            ),
            networkChecker,
            bookmarksRepository,
            ssoRepository,
            flavorConfig,
            topicRepository,
            articleRepository,
            analyticsModule,
            userPrefManager,
            schedulerProvider,
            topicLocker
        )
    }

    /**
     * Creates an instance of the [DeepLinkingController].
     *
     * @param context the context of the current view.
     * @param deepLinkingCallbacks the [DeepLinkingCallbacks] used in the [DeepLinkingController] callbacks.
     * @param networkChecker the app network checker.
     * @param articleRepository the article repository implementation.
     * @param schedulerProvider the app scheduler provider.
     * @param flavorConfig the flavor config data holder.
     */
    private fun createDeepLinkingController(
        context: Context,
        deepLinkingCallbacks: DeepLinkCallbacks,
        networkChecker: NetworkChecker,
        articleRepository: ArticleRepository,
        schedulerProvider: SchedulerProvider,
        flavorConfig: FlavorConfig
    ): DeepLinkingController {
        // All arguments are positional and must follow the controller constructor's order.
        return DeepLinkingController(
            context,
            deepLinkingCallbacks,
            networkChecker,
            articleRepository,
            schedulerProvider,
            flavorConfig
        )
    }

    /**
     * Creates an instance of the [DeepLinkingCallbacks] used by [DeepLinkingController].
     *
     * @param view the [ArticleDetailView] used in the [DeepLinkingCallbacks] callbacks.
     * @param analyticsModule the app analytics component.
     * @param articleNavigatable the article navigator.
     * @param schedulerProvider the app scheduler provider.
     */
    private fun createDeepLinkingCallbacks(
        view: ArticleDetailView,
        analyticsModule: AppComponent,
        articleNavigatable: SocialLoginCallbacks,
        schedulerProvider: SchedulerProvider
    ): DeepLinkCallbacks {
        // Both ArticlePagerView and SingleView are passed in here, so each has to be an
        // ArticleDetailView. A new NavigationHelper is made for every callbacks instance.
        return DeepLinkCallbacksImpl(
            view,
            createNavigationHelper(),
            analyticsModule,
            articleNavigatable,
            schedulerProvider
        )
    }

    /**
     * Creates an instance of the [NavigationHelper].
     */
    private fun createNavigationHelper(): ChromeTabsController {
        return ChromeTabsController()
    }


    /**
     * Creates an instance of the [SinglePresenter].
     *
     * @param view the [SingleView] to create the [SinglePresenter] for.
     * @param schedulerProvider the app scheduler provider.
     * @param networkChecker the app network checker.
     * @param analyticsModule the app analytics component.
     * @param bookmarksRepository the bookmarks repository implementation .
     * @param ssoRepository the sso repository implementation .
     * @param flavorConfig the flavor config data holder.
     * @param topicRepository the topic repository implementation.
     * @param articleRepository the article repository implementation.
     * @param userPrefManager the user prefs manager implementation.
     * @param topicLocker the topic locker.
     * @param articleNavigatable the article navigator.
     *
     * @return [SinglePresenter]
     */
    fun createSinglePresenter(
        view: SingleView,
        schedulerProvider: SchedulerProvider,
        networkChecker: NetworkChecker,
        analyticsModule: AppComponent,
        bookmarksRepository: BookmarksRepository,
        ssoRepository: AuthService,
        flavorConfig: FlavorConfig,
        topicRepository: TopicRepository,
        articleRepository: ArticleRepository,
        userPrefManager: ScaleMetrics,
        topicLocker: TopicCursor,
        articleNavigatable: SocialLoginCallbacks,
    ): SinglePresenter {
        // Wired exactly like createArticlePresenter, with the same arguments in the same order. A
        // change to one factory method usually needs the same change here. This function has no
        // @JvmStatic, so Java callers reach it through ArticlePresenterFactory.INSTANCE.
        return SinglePresenter(
            view,
            createDeepLinkingController(
                view.activityContext,
                createDeepLinkingCallbacks(
                    view,
                    analyticsModule,
                    articleNavigatable,
                    schedulerProvider
                ),
                networkChecker,
                articleRepository,
                schedulerProvider,
                flavorConfig,
            ),
            networkChecker,
            bookmarksRepository,
            ssoRepository,
            flavorConfig,
            topicRepository,
            articleRepository,
            analyticsModule,
            userPrefManager,
            schedulerProvider,
            topicLocker
        )
    }
}
