/*
 * Carries out deep-link outcomes on the article detail view. It toggles the loading state, turns
 * deep-link errors into view messages, opens articles in their own screen, and opens web links in
 * a Custom Tab styled from app resources, then tracks the open. start and stop bind and unbind the
 * tabs controller to the view's activity.
 */
package app.article.detail

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import analytics.AppComponent
import browser.ChromeTabsController
import browser.CustomTabsHelper
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.domain.model.ArticleUi
import common.R
import io.reactivex.disposables.CompositeDisposable
import presentation.SocialLoginCallbacks
import rx.DelayedRunner
import schedulers.SchedulerProvider

/**
 * Controls delegations to the view for deep linking.
 */
class DeepLinkCallbacksImpl(
    private val articleDetail: ArticleDetailView,
    private val chromeTabsController: ChromeTabsController,
    private val analyticsModule: AppComponent,
    private val articleNavigation: SocialLoginCallbacks,
    private val schedulerProvider: SchedulerProvider
) : DeepLinkCallbacks {
    override fun showLoading() {
        articleDetail.showLoading(true)
    }

    override fun openSingleArticle(articleUi: ArticleUi) {
        val intent = SingleArticleActivity.createIntent(articleDetail.appContext, articleUi)
        articleDetail.startActivity(intent)
    }

    /**
     * NoNetwork gives the no-network message, and InvalidUrl and Generic both give the generic
     * one. Any other error type shows nothing.
     */
    override fun showError(error: DeepLinkError) {
        if (error is DeepLinkError.NoNetwork) {
            articleDetail.handleEvent(UiMessage.ErrorMessage.NoNetworkError)
        } else if (error is DeepLinkError.InvalidUrl ||
            error is DeepLinkError.Generic
        ) {
            articleDetail.handleEvent(UiMessage.ErrorMessage.GenericError)
        }
    }

    override fun hideLoading() {
        articleDetail.showLoading(false)
    }

    override fun openInCustomTab(deepLinkUrl: String) {
        // The activity context is cast and forced non-null, so a null context throws
        // NullPointerException before launch. Tracking runs only after launch returns.
        val activity = articleDetail.activityContext as Activity?
        ChromeTabsController.launch(
            activity!!,
            buildCustomTabsIntent(activity, chromeTabsController.session),
            Uri.parse(deepLinkUrl),
            articleNavigation
        )
        trackDeepLinkOpen(deepLinkUrl)
    }

    override fun start() {
        chromeTabsController.bind(articleDetail.activityContext as Activity?)
    }

    override fun stop() {
        chromeTabsController.unbind(articleDetail.activityContext as Activity?)
    }

    /**
     * Uses the theme's surface colour for the toolbar and shows the page title. The back-arrow
     * icon replaces the close button only when the drawable resolves; otherwise the default stays.
     */
    private fun buildCustomTabsIntent(context: Context, session: CustomTabsSession?): CustomTabsIntent {
        val builder = CustomTabsIntent.Builder(session)

        val drawable =
            AppCompatResources.getDrawable(context, R.drawable.ic_arrow_back_primary)
        val bitmap = drawable?.toBitmap()
        builder.setToolbarColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.colorSurface,
                context.theme
            )
        )
            .setShowTitle(true)

        if (bitmap != null) {
            builder.setCloseButtonIcon(bitmap)
        }

        val intent = builder.build()

        CustomTabsHelper.prepare(context, intent.intent)
        return intent
    }

    /**
     * Hands tracking to DelayedRunner with a new composite that is not kept here.
     */
    private fun trackDeepLinkOpen(deepLink: String) {
        DelayedRunner.runAction(CompositeDisposable(), schedulerProvider
        ) { sendDeepLinkAnalytics(deepLink) }
    }

    private fun sendDeepLinkAnalytics(deepLink: String) {
        analyticsModule.getArticleTracker().trackArticleOpened(deepLink)
    }
}
