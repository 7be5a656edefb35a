// Stand-in for Taboola's native SDK (com.taboola.android.tblnative): one placement's items.
package com.taboola.android.tblnative;

import java.util.List;

public class TBLPlacement {
    private final List<TBLRecommendationItem> items;

    public TBLPlacement(List<TBLRecommendationItem> items) {
        this.items = items;
    }

    public List<TBLRecommendationItem> getItems() {
        return items;
    }
}
