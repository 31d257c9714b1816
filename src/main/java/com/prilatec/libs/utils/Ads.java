/*
 * Routes all ad requests through one static AdsBase implementation, which starts as AdsNone and is
 * replaced once initSDKAd reads the ad type from the server's ad config. The show and load
 * wrappers forward to the current implementation and, where they wrap a callback, re-post it
 * through App's handler, so callers such as the WebView bridge receive it there. The jump flag is
 * kept statically so it survives a change of implementation, and onPause and onResume toggle it.
 */
package com.prilatec.libs.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.prilatec.libs.ad.AdsBase;
import com.prilatec.libs.ad.AdsCsj;
import com.prilatec.libs.ad.AdsCsjGroMore;
import com.prilatec.libs.ad.AdsNone;
import com.prilatec.libs.ad.AdsSigmob;
import com.prilatec.libs.ad.AdsVirtual;
import com.prilatec.libs.ad.IAds;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;

public class Ads {
    /**
     * Shared by every caller; a show call made before initSDKAd finishes goes to whatever
     * implementation is current, which is AdsNone at first.
     */
    public static AdsBase ads = new AdsNone();
    private static boolean canJumpImmediately;

    /**
     * Picks an implementation from data.ad_type, with several types mapping to AdsSigmob. An
     * unrecognised or absent type keeps the current object, which still receives the jump flag and
     * its own initSDKAd call.
     */
    public static void initSDKAd(Activity activity, Action actionSuccess, Action actionFail) {
        App.postsHtml("/api/ad_config/config", null, value -> {
            if (value.isFail()) {
                App.v(value.value("msg"));
                if (actionFail != null) {
                    App.getHandler().post(actionFail::invoke);
                }
                return;
            }
            String adType = value.obj("data").value("ad_type");
            if ("tobid".equals(adType)) {
                ads = new AdsSigmob();
            } else if ("sigmob".equals(adType)) {
                ads = new AdsSigmob();
            } else if ("csj".equals(adType)) {
                ads = new AdsCsj();
            } else if ("baidu".equals(adType)) {
                ads = new AdsSigmob();
            } else if ("csj_gro_more".equals(adType)) {
                ads = new AdsCsjGroMore();
            } else if ("virtual".equals(adType)) {
                ads = new AdsVirtual();
            }
            // Copies the flag recorded before this implementation existed, for example true after
            // onResume, into it before it initialises.
            ads.setCanJumpImmediately(canJumpImmediately);
            // This pair invokes the callbacks directly, unlike the server-failure paths above and
            // below, which post actionFail through App's handler.
            ads.initSDKAd(activity, () -> {
                if (actionSuccess != null) {
                    actionSuccess.invoke();
                }
            }, () -> {
                if (actionFail != null) {
                    actionFail.invoke();
                }
            });
        }, error -> {
            App.e("广告初始化失败，未找到广告类型");
            if (actionFail != null) {
                App.getHandler().post(actionFail::invoke);
            }
        });
    }

    /**
     * The three-argument form calls actionSuccess directly, so this overload wraps it in a post
     * through App's handler.
     */
    public static void initSDKAd(Activity activity, Action actionSuccess) {
        initSDKAd(activity, () -> {
            if (actionSuccess != null) {
                App.getHandler().post(actionSuccess::invoke);
            }
        }, null);
    }

    public static void initSDKAd(Activity activity) {
        initSDKAd(activity, null, null);
    }

    /**
     * Passes null, so the implementation gets no close callback at all, unlike the overload below,
     * which always passes a lambda.
     */
    public static void showInterstitial(Activity activity) {
        ads.showInterstitial(activity, null);
    }

    public static void showInterstitial(Activity activity, Action actionClose) {
        ads.showInterstitial(activity, () -> {
            if (actionClose != null) {
                App.getHandler().post(actionClose::invoke);
            }
        });
    }

    public static void showInterstitialSuccess(Activity activity, Action actionSuccess, Action1<String> actionFail, Action actionClose) {
        ads.showInterstitialSuccess(activity, () -> {
            if (actionSuccess != null) {
                App.getHandler().post(actionSuccess::invoke);
            }
        }, msg -> {
            if (actionFail != null) {
                App.getHandler().post(() -> actionFail.invoke(msg));
            }
        }, () -> {
            if (actionClose != null) {
                App.getHandler().post(actionClose::invoke);
            }
        });
    }

    /**
     * Passes null fail and close callbacks straight to the implementation.
     */
    public static void showInterstitialSuccess(Activity activity, Action actionSuccess) {
        ads.showInterstitialSuccess(activity, () -> {
            if (actionSuccess != null) {
                App.getHandler().post(actionSuccess::invoke);
            }
        }, null, null);
    }

    public static void showBanner(Activity activity, ViewGroup viewGroup) {
        ads.showBanner(activity, viewGroup);
    }

    public static void showNative(Activity activity, ViewGroup viewGroup) {
        ads.showNative(activity, viewGroup);
    }

    public static void showReward(Activity activity, Action actionClose) {
        ads.showReward(activity, () -> {
            if (actionClose != null) {
                App.getHandler().post(actionClose::invoke);
            }
        });
    }

    public static void showRewardSuccess(Activity activity, Action actionReward, Action1<IAds.ERewardState> actionFail, Action actionClose) {
        ads.showRewardSuccess(activity, () -> {
            if (actionReward != null) {
                App.getHandler().post(actionReward::invoke);
            }
        }, state -> {
            if (actionFail != null) {
                App.getHandler().post(() -> actionFail.invoke(state));
            }
        }, () -> {
            if (actionClose != null) {
                App.getHandler().post(actionClose::invoke);
            }
        });
    }

    public static void showRewardSuccess(Activity activity, Action actionReward) {
        ads.showRewardSuccess(activity, () -> {
            if (actionReward != null) {
                App.getHandler().post(actionReward::invoke);
            }
        });
    }

    public static void loadReward(Activity activity) {
        ads.loadReward(activity, null, null, null);
    }

    public static void loadReward(Activity activity, Action actionReady, Action1<String> actionFail, Action actionClose) {
        ads.loadReward(activity, () -> {
            if (actionReady != null) {
                App.getHandler().post(actionReady::invoke);
            }
        }, msg -> {
            if (actionFail != null) {
                App.getHandler().post(() -> actionFail.invoke(msg));
            }
        }, () -> {
            if (actionClose != null) {
                App.getHandler().post(actionClose::invoke);
            }
        });
    }

    public static void showSplash(Activity activity, Action actionClose) {
        ads.showSplash(activity, () -> {
            if (actionClose != null) {
                App.getHandler().post(actionClose::invoke);
            }
        });
    }

    public static void showSplash(Activity activity) {
        ads.showSplash(activity, null);
    }

    /**
     * Records the flag here as well as on the current implementation, so an implementation created
     * later by initSDKAd starts with the same value.
     */
    public static void setCanJumpImmediately(Boolean canJump) {
        canJumpImmediately = canJump;
        ads.setCanJumpImmediately(canJump);
    }

    /**
     * Pausing clears the flag and resuming sets it, in each case before the current implementation
     * is told.
     */
    public static void onPause() {
        canJumpImmediately = false;
        if (ads != null) {
            ads.onPause();
        }
    }

    public static void onResume() {
        canJumpImmediately = true;
        if (ads != null) {
            ads.onResume();
        }
    }
}
