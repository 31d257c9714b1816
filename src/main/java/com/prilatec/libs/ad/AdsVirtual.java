/*
 * Shows ads served from the app's own backend. Each show method posts to a virtual-ad endpoint,
 * reads data.id from the reply and builds the matching ad view with that id. On a successful
 * display it posts an ad_log entry carrying the id, toasts the server's msg and calls successCb.
 * Splash stores its callback in actionSplashFinish so that every outcome ends in jumpMainActivity.
 * Init and reward loading report success immediately, since there is no SDK to prepare.
 */
package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.prilatec.libs.ad.virtual.AdBanner;
import com.prilatec.libs.ad.virtual.AdNewIntersititial;
import com.prilatec.libs.ad.virtual.AdReward;
import com.prilatec.libs.ad.virtual.AdSplash;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

import java.util.Map;

/**
 * 使用虚拟广告
 */

public class AdsVirtual extends AdsBase {


    @Override
    public void initSDKAd(Activity activity, Action successCb, Action failCb) {
        if (null != successCb) { successCb.invoke(); }
    }

    /**
     * 新插屏广告
     * @param activity
     * @param successCb
     */
    @Override
    public void showInterstitialSuccess(Activity activity, Action successCb, Action1<String> failCb, Action finishCb) {
        // When the backend request fails, only failCb runs and finishCb is never called on that
        // path. A caller that only passes finishCb, such as IAds.showInterstitial, therefore gets
        // no callback at all.
        App.posts("/api/ad/virtual_ad_new_intersititial", null, response -> {
            if (response.isFail()) {
                if (null != failCb) { failCb.invoke("无广告"); }
                return;
            }
            App.JsonValue data = response.obj("data");
            // The same id drives the ad view and is reported back as sg_ad_id in the display log.
            String id = data.value("id");
            AdNewIntersititial newIntersititial = new AdNewIntersititial(activity, id);
            newIntersititial.show(s -> {
                App.v("新插屏广告成功展示");
                Map<String, Object> moreParams = App.buildParams();
                moreParams.put("json", "");
                moreParams.put("state_text", "新插屏广告成功展示 广告获取奖励");
                moreParams.put("sg_ad_id", id);
                // The log result is only toasted: both branches show the server's msg, and errors
                // are ignored.
                App.posts("/api/ad_ecpm/ad_log", moreParams, res -> {
                    if (res.isFail()) {
                        App.toast(activity, res.value("msg"));
                        return;
                    }
                    App.toast(activity, res.value("msg"));
                }, error -> {
                }, () -> {
                });
                // successCb is called right after the log request is issued, not from inside its
                // response handler.
                if (null != successCb) { successCb.invoke(); }
            }, s -> {
                // Whatever reason the view reports is replaced with a fixed message.
                if (null != failCb) { failCb.invoke("无广告"); }
            }, s -> {
                if (null != finishCb) { finishCb.invoke(); }
            });
        });
    }

    @Override
    public void showBannerSuccess(Activity activity, ViewGroup showView, Action successCb, Action1<String> failCb, Action finishCb) {
        App.posts("/api/ad/virtual_ad_banner", null, response -> {
            if (response.isFail()) {
                if (null != failCb) { failCb.invoke("无广告"); }
                return;
            }
            App.JsonValue data = response.obj("data");
            String id = data.value("id");

            AdBanner banner = new AdBanner(activity, id);
            // The banner is rendered into the caller-supplied showView.
            banner.show(showView, s -> {
                App.v("Banner广告成功展示");
                Map<String, Object> moreParams = App.buildParams();
                moreParams.put("json", "");
                moreParams.put("state_text", "Banner广告成功展示 广告获取奖励");
                moreParams.put("sg_ad_id", id);
                App.posts("/api/ad_ecpm/ad_log", moreParams, res -> {
                    if (res.isFail()) {
                        App.toast(activity, res.value("msg"));
                        return;
                    }
                    App.toast(activity, res.value("msg"));
                }, error -> {
                }, () -> {
                });
                if (null != successCb) { successCb.invoke(); }
            }, s -> {
                if (null != failCb) { failCb.invoke("无广告"); }
            }, s -> {
                if (null != finishCb) { finishCb.invoke(); }
            });
        });
    }

    @Override
    public void showNative(Activity activity, ViewGroup showView) {

    }


    /**
     * 激励视频虚拟广告
     * @param activity
     * @param successCb
     */
    @Override
    public void showRewardSuccess(Activity activity, Action successCb, Action1<ERewardState> failCb, Action finishCb) {
        App.posts("/api/ad/virtual_ad_reward", null, response -> {
            if (response.isFail()) {
                // A backend failure maps to noInit, so IAds.showReward still calls its successCb
                // even though no video played.
                if (null != failCb) { failCb.invoke(ERewardState.noInit); }
                return;
            }
            App.JsonValue data = response.obj("data");
            String id = data.value("id");
            AdReward adVideo = new AdReward(activity, id);
            adVideo.show(s -> {
                App.v("激励视频广告成功展示");
                Map<String, Object> moreParams = App.buildParams();
                moreParams.put("json", "");
                moreParams.put("state_text", "激励视频广告成功展示 广告获取奖励");
                moreParams.put("sg_ad_id", id);
                App.posts("/api/ad_ecpm/ad_log", moreParams, res -> {
                    if (res.isFail()) {
                        App.toast(activity, res.value("msg"));
                        return;
                    }
                    App.toast(activity, res.value("msg"));
                }, error -> {
                }, () -> {
                });
                if (null != successCb) { successCb.invoke(); }
            }, state -> {
                // The state from AdReward is passed on unchanged, so whether showReward still
                // calls its successCb depends on which state it reports.
                if (null != failCb) { failCb.invoke(state); }
            }, s -> {
                if (null != finishCb) { finishCb.invoke(); }
            });

        });
    }

    @Override
    public void loadReward(Activity activity, Action successCb, Action1<String> failCb, Action finishCb) {
        // There is nothing to preload because each show fetches its ad on demand, so loading
        // reports success and finish at once.
        if (null != successCb) { successCb.invoke(); }
        if (null != finishCb) { finishCb.invoke(); }
    }

    @Override
    public void showSplash(Activity activity, Action successCb) {
        // The callback is stored before the request so that the failure path and the view
        // callbacks can all reach it through jumpMainActivity.
        actionSplashFinish = successCb;
        App.posts("/api/ad/virtual_ad_splash", null, response -> {
            if (response.isFail()) {
                // No splash is available, so this jumps straight to the main screen without
                // consulting canJumpImmediately.
                jumpMainActivity();
                return;
            }
            App.JsonValue data = response.obj("data");
            String id = data.value("id");
            AdSplash splash = new AdSplash(activity, id);
            splash.show(s -> {
                App.v("开屏广告成功展示");
                // The jump happens before the display is logged, so navigation does not wait on
                // the log request.
                jumpMainActivity();
                Map<String, Object> moreParams = App.buildParams();
                moreParams.put("json", "");
                moreParams.put("state_text", "开屏广告成功展示 广告获取奖励");
                moreParams.put("sg_ad_id", id);
                App.posts("/api/ad_ecpm/ad_log", moreParams, res -> {
                    if (res.isFail()) {
                        App.toast(activity, res.value("msg"));
                        return;
                    }
                    App.toast(activity, res.value("msg"));
                }, error -> {
                }, () -> {
                });
            }, s -> jumpMainActivity(), s -> {

            });
        });
    }
}
