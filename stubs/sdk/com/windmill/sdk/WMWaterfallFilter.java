// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.windmill.sdk;

/** Conditions on a placement's waterfall; the stand-in knows the eCPM floor. */
public class WMWaterfallFilter {
    public static final String KEY_E_CPM = "e_cpm";

    final String placementId;
    private int minEcpm = Integer.MIN_VALUE;

    public WMWaterfallFilter(String placementId) {
        this.placementId = placementId;
    }

    public WMWaterfallFilter equalTo(String key, String value) {
        if (KEY_E_CPM.equals(key)) {
            minEcpm = PriceInterval.minOf(value);
        }
        return this;
    }

    boolean admits(int ecpm) {
        return ecpm >= minEcpm;
    }

    /** A price range from a minimum up, written as "min,". */
    public static class PriceInterval {
        private int minPrice;

        public PriceInterval withMinPrice(int minPrice) {
            this.minPrice = minPrice;
            return this;
        }

        static int minOf(String text) {
            return Integer.parseInt(text.substring(0, text.indexOf(',')));
        }

        @Override
        public String toString() {
            return minPrice + ",";
        }
    }
}
