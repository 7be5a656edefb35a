/*
 * Implemented by the generated component; LinkDispatcherBaseActivity.inject casts its component to
 * this type and calls inject once.
 */
package com.solrodor.news.ui.linkdispatcher;

public interface LinkDispatcherInjector {

    void inject(LinkDispatcherActivity linkDispatcherActivity);
}
