// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.sigmob.windad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * startWithOptions initialises the SDK when an app id is given. Loads and shows answer on the main
 * thread; a load fails before init, without a placement id, or when a waterfall filter of
 * WindMillAd turns down the stand-in's bid.
 */
public class WindAds {
    private static final WindAds instance = new WindAds();
    private boolean init;

    public static WindAds sharedAds() {
        return instance;
    }

    public static void requestPermission(Activity activity) {
    }

    public boolean isInit() {
        return init;
    }

    public void setUserAge(int age) {
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setIsAgeRestrictedUser(int status) {
    }

    public void setUserGDPRConsentStatus(int status) {
    }

    public boolean startWithOptions(Activity activity, WindAdOptions options) {
        init = options.appId != null && !options.appId.isEmpty();
        return init;
    }

    /** Why a load of placementId fails, or null when it loads. */
    public static WindAdError loadError(String placementId) {
        if (!instance.init) {
            return new WindAdError(600100, "sdk not init");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new WindAdError(600102, "placement id is empty");
        }
        if (!com.windmill.sdk.WindMillAd.sharedAds().admits(placementId)) {
            return new WindAdError(600204, "no ad above the floor price");
        }
        return null;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
