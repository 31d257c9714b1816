// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

/**
 * show loads the splash and puts it over the container; after SHOW_MILLIS it closes, leaving the
 * container unless auto-hide was turned off.
 */
public class WindSplashAD {
    public static final long SHOW_MILLIS = 3000;

    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        String placementId = request.getPlacementId();
        // No ad is fetched here; the real SDK requests the splash over the network first.
        WindAds.post(() -> {
            WindAdError error = WindAds.loadError(placementId);
            if (error != null) {
                listener.onSplashAdLoadFail(error, placementId);
                return;
            }
            listener.onSplashAdLoadSuccess(placementId);
            TextView view = new TextView(container.getContext());
            view.setText("SPLASH " + placementId);
            view.setBackgroundColor(0xFF009688);
            view.setOnClickListener(v -> listener.onSplashAdClick(placementId));
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onSplashAdShow(placementId);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!request.disableAutoHideAd) {
                    container.removeView(view);
                }
                listener.onSplashAdClose(placementId);
            }, SHOW_MILLIS);
        });
    }
}
