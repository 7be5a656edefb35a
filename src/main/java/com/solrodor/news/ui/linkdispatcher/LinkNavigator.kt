/*
 * Lists each destination a handled link can open; ActivityLinkNavigator implements it by starting
 * screens.
 */
package com.solrodor.news.ui.linkdispatcher

interface LinkNavigator {
    fun openHome()
    fun openToken(token: String)
    fun openConditions()
    fun openOfferToken(token: String)
    fun openArticle(articleId: String)
    fun openLink(url: String)
    fun openPrivacyNotice()
}
