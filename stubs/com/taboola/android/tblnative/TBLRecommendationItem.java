// Stand-in for Taboola's native SDK (com.taboola.android.tblnative): one recommendation.
package com.taboola.android.tblnative;

public class TBLRecommendationItem {
}
