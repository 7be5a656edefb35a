package com.solrodor.news.ui.externallink;

/**
 * Called from ExternalLinkBaseActivity.inject, at most once per activity.
 */
public interface ExternalLinkInjector {

    void inject(ExternalLinkActivity externalLinkActivity);
}
