// Stand-in for Taboola's native SDK (com.taboola.android.tblnative): a fetch's answer, its
// placements by name.
package com.taboola.android.tblnative;

import java.util.Map;

public class TBLRecommendationsResponse {
    private final Map<String, TBLPlacement> placementsMap;

    public TBLRecommendationsResponse(Map<String, TBLPlacement> placementsMap) {
        this.placementsMap = placementsMap;
    }

    public Map<String, TBLPlacement> getPlacementsMap() {
        return placementsMap;
    }
}
