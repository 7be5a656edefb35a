/*
 * Builds the Intent for each link destination: article, email verification, external URL, main
 * screen, terms, privacy policy and password update. All but the main-screen intent come from a
 * static factory on the target activity; the main-screen intent is built directly.
 */
package com.solrodor.news.ui.linkdispatcher;

import android.content.Context;
import android.content.Intent;

import com.solrodor.news.ui.externallink.ExternalLinkActivity;
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity;
import com.jaltevio.article.single.SingleArticleActivity;
import com.jaltevio.auth.updatepassword.JaltevioUpdatePasswordActivity;
import com.jaltevio.auth.verification.JaltevioEmailVerificationActivity;
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity;

public class LinkIntentFactory {
    public Intent createArticleIntent(Context context, String articleId) {
        return SingleArticleActivity.createArticleIntent(context, articleId);
    }

    public Intent createEmailVerificationIntent(Context context, String emailVerificationToken) {
        return JaltevioEmailVerificationActivity.createIntent(context, emailVerificationToken);
    }

    public Intent createExternalLinkIntent(Context context, String externalUrl) {
        // ExternalLinkActivity.createIntent takes the URL first and the context second, the
        // reverse of this method's parameters.
        return ExternalLinkActivity.createIntent(externalUrl, context);
    }

    public Intent createMainIntent(Context context) {
        // A bare explicit intent with no extras.
        return new Intent(context, MainMirrorActivity.class);
    }

    public Intent createTermsIntent(Context context) {
        return TermsPolicyActivity.createTermsIntent(context);
    }

    public Intent createPrivacyIntent(Context context) {
        return TermsPolicyActivity.createPrivacyPolicyIntent(context);
    }

    public Intent createPasswordUpdateIntent(Context context, String token) {
        // The token is passed unchanged to JaltevioUpdatePasswordActivity.newIntent.
        return JaltevioUpdatePasswordActivity.newIntent(context, token);
    }
}
