/*
 * Builds an Intent for each destination with LinkIntentFactory and starts it from the wrapped
 * Activity with the platform fade-in/fade-out animation. Callers use it through LinkNavigator.
 * Tokens, article ids and URLs go to the factory unchanged, and the factory decides which screen
 * each Intent targets.
 */
package com.solrodor.news.ui.linkdispatcher

import android.app.Activity
import android.content.Intent

class ActivityLinkNavigator(private val activity: Activity) : LinkNavigator {
    private val deepLinkingIntentFactory = LinkIntentFactory()

    private fun startWithFadeTransition(intent: Intent) {
        activity.startActivity(intent)
        // The override applies to the transition just requested, so it has to come right after
        // startActivity.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun openHome() {
        startWithFadeTransition(deepLinkingIntentFactory.createMainIntent(activity))
    }

    override fun openToken(token: String) {
        startWithFadeTransition(deepLinkingIntentFactory.createEmailVerificationIntent(activity, token))
    }

    override fun openConditions() {
        startWithFadeTransition(deepLinkingIntentFactory.createTermsIntent(activity))
    }

    override fun openOfferToken(token: String) {
        startWithFadeTransition(deepLinkingIntentFactory.createPasswordUpdateIntent(activity, token))
    }

    override fun openArticle(articleId: String) {
        startWithFadeTransition(deepLinkingIntentFactory.createArticleIntent(activity, articleId))
    }

    override fun openLink(url: String) {
        startWithFadeTransition(deepLinkingIntentFactory.createExternalLinkIntent(activity, url))
    }

    override fun openPrivacyNotice() {
        startWithFadeTransition(deepLinkingIntentFactory.createPrivacyIntent(activity))
    }
}
