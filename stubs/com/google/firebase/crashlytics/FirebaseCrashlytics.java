// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
// here serves. Plain: nothing is reported anywhere.
package com.google.firebase.crashlytics;

/** The app's crash reporter. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Sets the user id attached to later reports. */
    public void setUserId(String identifier) {
    }

    /** Sets a key attached to later reports. */
    public void setCustomKey(String key, String value) {
    }

    /** Sets a key attached to later reports. */
    public void setCustomKey(String key, int value) {
    }

    /** Records a non-fatal exception. */
    public void recordException(Throwable throwable) {
    }

    /** Adds a line to the log sent with the next report. */
    public void log(String message) {
    }
}
