/*
 * Entry activity that hands an incoming link to a destination and then closes. It opens an article
 * directly when the intent carries an "articleID" extra; otherwise it passes the intent's data URI
 * to DeepLinkRouter. IllegalArgumentException from either path is logged, and finish runs in every
 * case.
 */
package com.solrodor.news.ui.linkdispatcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.AppComponent;
import config.FlavorConfig;
import domain.DomainChecker;
import logging.Logger;

public class LinkDispatcherActivity extends LinkDispatcherBaseActivity
{
    // Assigned by LinkDispatcherFieldInjector.
    LinkNavigator articleLoader;
    /**
     * Set by the injector, which runs during super.onCreate, so the fields are filled before
     * handleIntent reads them.
     */
    AppComponent intentFactory;
    FlavorConfig settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @NonNull
    private DeepLinkRouter createRouter() {

        // Each call builds a new DomainChecker from the injected settings.
        return new DeepLinkRouter(
                getApplicationContext(),
                articleLoader,
                intentFactory,
                new DomainChecker(settings, getApplicationContext()));
    }

    private void handleIntent() {

        DeepLinkRouter deeplinkRouter = createRouter();

        try {
            Intent intent = getIntent();
            // The extra takes priority: the data URI is ignored whenever the extra is present,
            // even if the extra is empty.
            if (intent.hasExtra("articleID")) {
                String articleId = intent.getStringExtra("articleID");
                // A null or empty ID is rejected with the same exception type as a missing URI, so
                // it reaches the log below.
                if (TextUtils.isEmpty(articleId)) {
                    throw new IllegalArgumentException("Uri cannot be null");
                }
                articleLoader.openArticle(articleId);
            } else {
                Uri data = intent.getData();
                if (data == null) {
                    throw new IllegalArgumentException("Uri cannot be null");
                }
                deeplinkRouter.route(data);
            }
        } catch (IllegalArgumentException exception) {
            // The log line is rebuilt from the intent, with null checks so logging cannot fail on
            // a missing intent.
            String articleId = getIntent() == null ? "intent=null" : "articleId=" + getIntent().getStringExtra("articleID");
            String data = getIntent() == null ? "intent=null" : "data=" + getIntent().getData();
            Logger.w(exception, "Invalid URI: %s, %s", articleId, data);
        } finally {
            // finish runs after success, after a logged invalid link, and also when any other
            // exception escapes, so this activity never stays open.
            finish();
        }
    }
}
