/*
 * Static setters that write LinkDispatcherActivity's three package-private dependency fields. They
 * must run before onCreate reaches handleIntent, because handleIntent reads all three.
 */
package com.solrodor.news.ui.linkdispatcher;

import analytics.AppComponent;
import config.FlavorConfig;

public final class LinkDispatcherFieldInjector {
    public static void setIntentFactory(LinkDispatcherActivity instance, AppComponent intentFactory) {
        instance.intentFactory = intentFactory;
    }

    public static void setSettings(LinkDispatcherActivity instance, FlavorConfig settings) {
        instance.settings = settings;
    }

    public static void setArticleLoader(LinkDispatcherActivity instance, LinkNavigator articleLoader) {
        instance.articleLoader = articleLoader;
    }
}
