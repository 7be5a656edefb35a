// Stand-in for the Comscore Analytics SDK (com.comscore), which no registry here serves.
// Plain: clients are kept in the configuration and nothing is measured or sent.
package com.comscore;

import android.content.Context;

/** Comscore's static entry point. */
public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
    }

    public static void notifyEnterForeground() {
    }

    public static void notifyExitForeground() {
    }

    public static void notifyUxActive() {
    }

    public static void notifyUxInactive() {
    }
}
