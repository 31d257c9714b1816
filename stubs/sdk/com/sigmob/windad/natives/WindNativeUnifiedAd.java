// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.ArrayList;
import java.util.List;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private NativeAdLoadListener listener;

    public interface NativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * When loadError passes, this yields exactly count ads; the real SDK may return fewer.
     */
    public void loadAd(int count) {
        String placementId = request.getPlacementId();
        WindAds.post(() -> {
            WindAdError error = WindAds.loadError(placementId);
            if (error != null) {
                listener.onAdError(error, placementId);
                return;
            }
            List<WindNativeAdData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new WindNativeAdData("AD " + placementId));
            }
            listener.onAdLoad(ads, placementId);
        });
    }
}
