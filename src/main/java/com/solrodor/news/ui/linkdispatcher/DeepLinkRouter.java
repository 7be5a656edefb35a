/*
 * Turns an http or https deep link into one navigation call on LinkNavigator, logging analytics
 * for article and home opens. route rejects other schemes and unsupported hosts with
 * IllegalArgumentException, which LinkDispatcherActivity catches. Accepted links are checked in
 * order: an article ID from ArticleUrlProcessor, a last path segment of privacy-notice or
 * terms-conditions, a path equal to lr_path_prefix that is split by vtype, and otherwise the home
 * screen.
 */
package com.solrodor.news.ui.linkdispatcher;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import analytics.AppComponent;
import com.bristolpost.R;
import com.jaltevio.news.remote.util.ArticleUrlProcessor;
import domain.DomainChecker;
import logging.Logger;

public class DeepLinkRouter {

    /**
     * The context is used only to read string resources.
     */
    private final Context context;
    private final LinkNavigator articleLoader;
    private final AppComponent analytics;
    private final DomainChecker hostValidator;

    public DeepLinkRouter(Context context, LinkNavigator articleLoader, AppComponent intentFactory, DomainChecker domainChecker) {
        this.context = context;
        this.articleLoader = articleLoader;
        this.analytics = intentFactory;
        this.hostValidator = domainChecker;
    }

    private String getEmailVerificationToken(Uri uri) {
        String vtoken = uri.getQueryParameter("vtoken");
        // A missing vtoken becomes an empty string, so the token passed on is never null.
        return vtoken == null ? "" : vtoken;
    }

    private String getVerificationType(Uri uri) {
        String vtype = uri.getQueryParameter("vtype");
        // A missing vtype becomes an empty string, which matches neither known type and ends in
        // openLink.
        return vtype == null ? "" : vtype;
    }

    private boolean isHttpScheme(String scheme) {
        // A null scheme gives false, because equalsIgnoreCase(null) returns false; a scheme-less
        // URI is therefore rejected.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void trackArticleOpened(String deepLink) {
        Logger.debug("Track article opened using deep link: %s", deepLink);
        analytics.getArticleTracker().trackArticleOpened(deepLink);
    }

    private void trackMainOpened(String deepLink) {
        Logger.debug("Track main screen opened using deep link: %s", deepLink);
        // The full deep-link string is passed to the session tracker's setUserId.
        analytics.getSessionTracker().setUserId(deepLink);
    }

    void route(@NonNull Uri data) {
        if (!isHttpScheme(data.getScheme())) {
            throw new IllegalArgumentException("Unknown schema");
        }
        String host = data.getHost();
        // The second argument of isSupportedDomain is passed as true.
        if (!hostValidator.isSupportedDomain(host, true)) {
            throw new IllegalArgumentException("Unknown host");
        }

        // The processor receives the whole URI string and the express_domain resource. An article
        // match wins over every other rule below.
        ArticleUrlProcessor processor = new ArticleUrlProcessor(data.toString(), context.getString(R.string.express_domain));
        if (processor.hasArticleId()) {
            String articleId = processor.getArticleId();
            trackArticleOpened(data.toString());
            articleLoader.openArticle(articleId);
        } else {
            String pathSegment = data.getLastPathSegment();
            // The segment tests ignore case. For example, a path /news/Privacy-Notice opens the
            // privacy notice.
            if (pathSegment != null && pathSegment.equalsIgnoreCase("privacy-notice")) {
                // Open privacy notice
                articleLoader.openPrivacyNotice();
            } else if (pathSegment != null && pathSegment.equalsIgnoreCase("terms-conditions")) {
                articleLoader.openConditions();
            } else if (data.getPath() != null && data.getPath().equals(context.getString(R.string.lr_path_prefix))) {
                String verificationToken = getEmailVerificationToken(data);
                String vtype = getVerificationType(data);
                if (vtype.equalsIgnoreCase("emailverification")) {
                    articleLoader.openToken(verificationToken);
                } else if (vtype.equalsIgnoreCase("reset")) {
                    articleLoader.openOfferToken(verificationToken);
                } else {
                    // Any other vtype, including a missing one, passes the whole URI to openLink.
                    articleLoader.openLink(data.toString());
                }
            } else {
                // Navigate to main
                trackMainOpened(data.toString());
                // Every accepted link that matches no rule above ends here.
                articleLoader.openHome();
            }
        }
    }
}
