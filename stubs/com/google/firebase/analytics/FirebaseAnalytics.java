// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
// serves. Plain: events, user ids and user properties are accepted and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/** The app's analytics instance. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    protected FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs an event with its parameters. */
    public void logEvent(String name, Bundle params) {
    }

    /** Sets a user property; null removes it. */
    public void setUserProperty(String name, String value) {
    }

    /** Sets the user id; null clears it. */
    public void setUserId(String id) {
    }
}
