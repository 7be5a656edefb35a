/*
 * Shares an article as plain text through the system chooser, then records the share with the
 * analytics article tracker. shareArticle finds the hosting activity, which must implement
 * AppComponent, takes its analytics component, and passes the article URL and headline to
 * launchShare.
 */
package article.detail;

import android.content.Context;
import android.content.Intent;

import com.jaltevio.domain.model.ArticleUi;

import java.util.Objects;

import app.android.ViewUtils;
import base.AppComponent;
import res.StringRes2;

public class ShareHelper {

    private static String buildShareText(Context context, String title, String url) {
        // Headline, a blank line, then the URL with the share_id_type string appended directly to
        // it.
        return title + "\n\n" + url + context.getString(StringRes2.share_id_type);
    }

    private static Intent createShareIntent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        return sendIntent;
    }

    public static void shareArticle(Context context, ArticleUi article, int articleType) {
        // A null activity makes requireNonNull throw; an activity that is not an AppComponent
        // fails the cast.
        AppComponent component = (AppComponent) ViewUtils.findActivity(context);
        Objects.requireNonNull(component);
        analytics.AppComponent analyticsComponent = component.getAnalyticsComponent();
        launchShare(context, article.getUrl(), article.getHeadline(), analyticsComponent, articleType);
    }

    private static void launchShare(Context context, String shareUrl, String headline,
                                    analytics.AppComponent analyticsComponent, int articleType) {
        Intent intent = createShareIntent();
        intent.putExtra(Intent.EXTRA_SUBJECT, headline);
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText(context, headline, shareUrl));
        context.startActivity(Intent.createChooser(intent, context.getString(StringRes2.share_article_title)));
        // Runs as soon as the chooser is started, not when the user picks a target.
        trackShare(shareUrl, analyticsComponent, articleType);
    }

    private static void trackShare(String shareUrl, analytics.AppComponent analyticsComponent, int articleType) {
        // Type 0 is tracked as a headline share; any other value as a filter share.
        if (articleType == 0) {
            analyticsComponent.getArticleTracker().trackArticleHeadline(shareUrl);
        } else {
            analyticsComponent.getArticleTracker().trackArticleFilter(shareUrl);
        }
    }
}
