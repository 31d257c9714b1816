// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.windmill.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the waterfall filters by placement. The stand-in's network bids one eCPM for every ad (its
 * setting); a placement whose filter asks a higher floor gets no ad.
 */
public class WindMillAd {
    private static final WindMillAd instance = new WindMillAd();
    private final Map<String, WMWaterfallFilter> filters = new HashMap<>();
    private int bidEcpm = 100;

    public static WindMillAd sharedAds() {
        return instance;
    }

    public void addFilter(WMWaterfallFilter filter) {
        filters.put(filter.placementId, filter);
    }

    public void setStandInBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public boolean admits(String placementId) {
        WMWaterfallFilter filter = filters.get(placementId);
        return filter == null || filter.admits(bidEcpm);
    }
}
