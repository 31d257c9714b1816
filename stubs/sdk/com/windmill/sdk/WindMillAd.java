// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.windmill.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the waterfall filters by placement. The stand-in's network bids an eCPM of 100 for every
 * ad; a placement whose filter asks a higher floor gets no ad.
 */
public class WindMillAd {
    private static final WindMillAd instance = new WindMillAd();
    private final Map<String, WMWaterfallFilter> filters = new HashMap<>();
    private final int bidEcpm = 100;

    public static WindMillAd sharedAds() {
        return instance;
    }

    public void addFilter(WMWaterfallFilter filter) {
        filters.put(filter.placementId, filter);
    }

    public boolean admits(String placementId) {
        WMWaterfallFilter filter = filters.get(placementId);
        return filter == null || filter.admits(bidEcpm);
    }
}
