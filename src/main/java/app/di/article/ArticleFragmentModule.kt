/*
 * Builds the presenters and controllers an article detail fragment uses, from dependencies passed
 * in by the caller. Both presenters cast the fragment argument to ArticleFragmentView, so a
 * fragment that does not implement that view fails with ClassCastException at creation. The
 * article presenter path first derives text styling from the fragment's activity, using screen
 * density, fonts and the injected text sizes. It wraps that styling with the repository and
 * schedulers in a loading interactor, then hands everything to ArticleDetailPresenter. Nothing is
 * kept between calls, and each call creates new objects.
 */
package app.di.article

import androidx.fragment.app.Fragment
import adconfig.AdsConfig
import app.article.AdAnalyticsListener
import app.article.ArticleAdsPresenter
import app.article.TeadsController
import article.ArticleRepository
import article.detail.TextSizes
import article.sync.ArticleContentImporter
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.article.fragment.ArticleFragmentView
import com.jaltevio.article.fragment.ArticleLoadingInteractor
import com.jaltevio.article.fragment.FontProvider
import app.welnelin.FeatureDiscoveryController
import config.FlavorConfig
import imageratio.ImageRatioResolver
import jobs.ContentJobManager
import network.NetworkChecker
import presentation.SocialLoginCallbacks
import schedulers.SchedulerProvider
import taptag.TapTagProcessor
import teads.TeadsLimiter
import textstyle.ArticleTextStyles
import textstyle.ScreenDensity
import analytics.AppComponent

object ArticleFragmentModule {

    fun provideTaboolaPresenter(
        fragment: Fragment,
        taboolaController: app.advert.TaboolaController,
        networkChecker: NetworkChecker,
        adsConfig: AdsConfig,
        schedulerProvider: SchedulerProvider,
        flavorConfig: FlavorConfig
    ): ArticleAdsPresenter {
        return ArticleAdsPresenter(fragment as ArticleFragmentView, taboolaController, networkChecker, adsConfig,schedulerProvider,flavorConfig)
    }

    fun provideArticlePresenter(
        fragment: Fragment,
        articleRepository: ArticleRepository,
        schedulerProvider: SchedulerProvider,
        textSizeProvider: TextSizes,
        tapTagProcessor: TapTagProcessor,
        analyticsModule: AppComponent,
        tmJobManager: ContentJobManager,
        remoteContentProcessor: ArticleContentImporter,
        imageRatioResolver: ImageRatioResolver,
        featureDiscoveryManager: FeatureDiscoveryController,
        articleNavigatable: SocialLoginCallbacks
    ): ArticleDetailPresenter {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run after attachment.
        val screenDensity = ScreenDensity(fragment.requireActivity())
        val fontProvider = FontProvider(fragment.requireActivity())
        // Combines the density, size and font sources so the interactor can style article text.
        val textStyleProvider = ArticleTextStyles(
            screenDensity = screenDensity,
            textSizes = textSizeProvider,
            fontProvider = fontProvider
        )

        val articleLoadingInteractor = ArticleLoadingInteractor(
            articleRepository,
            schedulerProvider,
            textStyleProvider
        )
        return ArticleDetailPresenter(
            fragment as ArticleFragmentView, articleRepository,
            schedulerProvider, articleLoadingInteractor, tapTagProcessor, analyticsModule,tmJobManager,remoteContentProcessor,imageRatioResolver,featureDiscoveryManager, articleNavigatable
        )
    }

    fun provideAdsPresenter(
        adsConfig: AdsConfig,
        analyticsModule:  AppComponent,
        teadsLimiter: TeadsLimiter
    ): TeadsController {
        // Each call wraps the analytics component in a new AdAnalyticsListener and passes it to
        // TeadsController.
        return TeadsController(adsConfig, teadsLimiter, AdAnalyticsListener(analyticsModule))
    }
}
