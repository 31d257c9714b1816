// Stand-in for the CSJ (Pangle) ad SDK, which no registry here serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * init keeps the config; start reports success once an app id was given, else fail. Loads and
 * shows answer on the main thread, as the SDK does. The eCPM that mediation reports for a shown
 * ad is the stand-in's setting (null: none reported).
 */
public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready;
    private static String showEcpm = "0";

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        post(() -> {
            if (config == null || config.appId == null || config.appId.isEmpty()) {
                callback.fail(4000, "app id is empty");
                return;
            }
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static void setStandInShowEcpm(String ecpm) {
        showEcpm = ecpm;
    }

    static String standInShowEcpm() {
        return showEcpm;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
