// Stand-in for Taboola's native SDK (com.taboola.android.tblnative), which no registry serves.
// A unit never gets recommendations: each fetch reports a failure.
package com.taboola.android.tblnative;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The recommendations widget of one page section. Each fetch fails later on the main thread, as a
 * fetch that reached no server would.
 */
public class TBLNativeUnit {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TBLNativeUnit(Context context, String placement) {
    }

    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        mainHandler.post(() -> callback.onRecommendationsFailed(new Exception("Taboola recommendations are not available")));
    }
}
