// Stand-in for Taboola's native SDK (com.taboola.android.tblnative): the fetch callback.
package com.taboola.android.tblnative;

public interface TBLRecommendationRequestCallback {
    void onRecommendationsFetched(TBLRecommendationsResponse tblRecommendationsResponse);

    void onRecommendationsFailed(Throwable error);
}
