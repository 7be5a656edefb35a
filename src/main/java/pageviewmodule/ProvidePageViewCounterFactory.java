package pageviewmodule;

import android.content.Context;

import app.welnelin.FeatureRegistry;
import app.welnelin.WelneLinController;
import app.welnelin.WelneLinPrefs;

/**
 * The feature hints' controller: the registered features and the controller share one prefs
 * instance, and the cooldown runs on the wall clock.
 */
public final class ProvidePageViewCounterFactory {

    private ProvidePageViewCounterFactory() {
    }

    public static WelneLinController providePageViewCounter(Context context) {
        WelneLinPrefs prefs = new WelneLinPrefs(context);
        return new WelneLinController(FeatureRegistry.INSTANCE.createFeatures(prefs), prefs, System::currentTimeMillis);
    }
}
