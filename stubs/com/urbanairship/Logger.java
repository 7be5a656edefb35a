// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
package com.urbanairship;

import android.util.Log;

import java.util.Locale;

/** The SDK's log, written to Logcat under the tag "UALib". */
public final class Logger {
    private static final String TAG = "UALib";

    private Logger() {
    }

    /** Logs the message formatted with the arguments (String.format) at debug level. */
    public static void debug(String message, Object... args) {
        Log.d(TAG, String.format(Locale.ROOT, message, args));
    }
}
