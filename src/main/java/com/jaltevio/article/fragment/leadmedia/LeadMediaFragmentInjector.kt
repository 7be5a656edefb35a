package com.jaltevio.article.fragment.leadmedia

/**
 * The component part that injects a LeadMediaFragment.
 */
interface LeadMediaFragmentInjector {
    fun injectFragment(fragment: LeadMediaFragment)
}
