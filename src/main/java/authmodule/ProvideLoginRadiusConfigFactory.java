/*
 * Builds the sign-in site settings from string resources and hands them to SsoConfig, with a
 * SessionListener whose callbacks open the policy screen. Each call reads the resources again and
 * returns a new config, so changed resources (for example another locale) show up on the next
 * call.
 */
package authmodule;

import android.content.Context;

import com.bristolpost.R;
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity;

import app.auth.sso.SsoConfig;
import app.login.SessionListener;

/**
 * The sign-in site settings, from the app's resources (values/sso.xml). The sign-in dialog's terms
 * and privacy links open the policy screen.
 */
public final class ProvideLoginRadiusConfigFactory {

    private ProvideLoginRadiusConfigFactory() {
    }

    /**
     * The context both reads the strings and is passed into SsoConfig as its first argument.
     */
    public static SsoConfig provideLoginRadiusConfig(Context context) {
        return new SsoConfig(
                context,
                context.getString(R.string.loginradius_api_key),
                context.getString(R.string.loginradius_api_secret),
                context.getString(R.string.loginradius_site_name),
                context.getString(R.string.loginradius_publication_name),
                context.getString(R.string.loginradius_verification_url),
                context.getString(R.string.loginradius_forgot_password_url),
                context.getString(R.string.main_app_domain),
                new SessionListener() {
                    @Override
                    public void onSessionStart(Context context) {
                        // The terms link: a null context opens nothing.
                        if (context != null) {
                            context.startActivity(TermsPolicyActivity.createTermsIntent(context));
                        }
                    }

                    @Override
                    public void onSessionEnd(Context context) {
                        // The privacy link.
                        if (context != null) {
                            context.startActivity(TermsPolicyActivity.createPrivacyPolicyIntent(context));
                        }
                    }
                });
    }
}
