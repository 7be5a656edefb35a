package com.jaltevio.article.fragment.leadmedia

/**
 * The component part that injects a LeadMediaVideoView.
 */
interface LeadMediaLayoutInjector {
    fun injectVideoView(view: LeadMediaVideoView)
}
