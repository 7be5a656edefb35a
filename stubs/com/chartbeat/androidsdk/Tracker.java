// Stand-in for the Chartbeat Android SDK (com.chartbeat.androidsdk), which no registry here serves.
// Plain: views, sections, authors, referrers and user state are accepted and sent nowhere.
package com.chartbeat.androidsdk;

import android.content.Context;

/** Chartbeat's static tracker. */
public final class Tracker {
    private Tracker() {
    }

    public static void setupTracker(String accountId, String domain, Context context) {
    }

    public static void setAppReferrer(String referrer) {
    }

    public static void setPushReferrer(String pushReferrer) {
    }

    public static void trackView(Context context, String viewId, String viewTitle) {
    }

    public static void userLeftView(String viewId) {
    }

    public static void userInteracted() {
    }

    public static void setSections(String sections) {
    }

    public static void setAuthors(String authors) {
    }

    public static void setUserLoggedIn() {
    }

    public static void setUserAnonymous() {
    }
}
