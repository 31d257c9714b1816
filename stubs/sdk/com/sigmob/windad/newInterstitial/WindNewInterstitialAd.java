// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

/** Showing a loaded interstitial runs show, then close. */
public class WindNewInterstitialAd {
    private final WindNewInterstitialAdRequest request;
    private WindNewInterstitialAdListener listener;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String placementId = request.getPlacementId();
        WindAds.post(() -> {
            WindAdError error = WindAds.loadError(placementId);
            ready = error == null;
            if (error != null) {
                listener.onInterstitialAdLoadError(error, placementId);
            } else {
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    /**
     * In this stub show and close fire at once; the real SDK closes only when the user dismisses
     * the ad.
     */
    public void show(HashMap<String, String> options) {
        if (!ready) {
            return;
        }
        ready = false;
        String placementId = request.getPlacementId();
        WindAds.post(() -> {
            listener.onInterstitialAdShow(placementId);
            listener.onInterstitialAdClosed(placementId);
        });
    }
}
