package updatemodule;

import android.app.Activity;

import update.InAppUpdater;
import update.UpdateManager;

/**
 * The main screen's updater, one per activity.
 */
public final class ProvideInAppUpdaterFactory {

    private ProvideInAppUpdaterFactory() {
    }

    public static UpdateManager provideInAppUpdater(Activity activity) {
        return new InAppUpdater();
    }
}
