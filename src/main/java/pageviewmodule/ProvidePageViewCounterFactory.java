package pageviewmodule;

import android.content.Context;

import app.welnelin.FeatureRegistry;
import app.welnelin.FeatureDiscoveryController;
import app.welnelin.FeatureDiscoveryPrefs;

/**
 * The feature hints' controller: the registered features and the controller share one prefs
 * instance, and the cooldown runs on the wall clock.
 */
public final class ProvidePageViewCounterFactory {

    private ProvidePageViewCounterFactory() {
    }

    public static FeatureDiscoveryController providePageViewCounter(Context context) {
        FeatureDiscoveryPrefs prefs = new FeatureDiscoveryPrefs(context);
        return new FeatureDiscoveryController(FeatureRegistry.INSTANCE.createFeatures(prefs), prefs, System::currentTimeMillis);
    }
}
