/*
 * Loads and shows GroMore mediation banner, reward and splash ads, each after a server request
 * that returns the slot's ad_id. A failed server answer or SDK error ends the flow early: banner
 * and reward call onFail and then onComplete, while splash goes straight on through
 * jumpMainActivity. Loaded ads pass through static listener classes that hold the callbacks and
 * this instance. A banner or splash that is actually shown reports its mediation eCPM to
 * /api/ad_ecpm/ad_log. The reward listener stores the ad in mTTRewardVideoAd and hands the
 * callbacks to loadRewardListen.
 */
package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;
import com.prilatec.libs.utils.App.JsonValue;
import com.prilatec.libs.utils.UIUtils;

import java.util.List;
import java.util.Map;

/**
 * CSJ GroMore (mediation) backend: the same SDK, init, interstitial and reward show as AdsCsj;
 * banner, reward load and splash go through its own listeners, which read the mediation result.
 */
public class AdsCsjGroMore extends AdsCsj {

    /**
     * The splash being shown, kept so its close listener stays reachable.
     */
    CSJSplashAd mCsjSplashAd;

    @Override
    public void showBanner(Activity activity, ViewGroup adContainer) {
        // Passes null for every callback; each use of them below is null-checked, so the banner
        // still loads and reports with no one listening.
        showBannerSuccess(activity, adContainer, null, null, null);
    }

    @Override
    public void showBannerSuccess(Activity activity, ViewGroup adContainer, Action onSuccess, Action1<String> onFail, Action onComplete) {
        // The SDK is only asked for an ad after the server answers; on a failed answer its "msg"
        // goes to onFail, then onComplete runs and no ad is requested.
        App.posts("/api/ad/app_ad_banner", null, (JsonValue jv) -> {
            if (jv.isFail()) {
                if (onFail != null) onFail.invoke(jv.value("msg"));
                if (onComplete != null) onComplete.invoke();
                return;
            }

            JsonValue jv_data = jv.obj("data");
            String ad_id = jv_data.value("ad_id");
            // The "data" object carries the slot's ad_id, which becomes the SDK code id, and it is
            // also handed to setAdFilter before loading.
            setAdFilter(jv_data);

            // The image size is given in pixels and the express view width in dp; on a 1080 px
            // screen at density 3 that is 1080 by 450 px for the image and 360 dp for the view.
            TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId(ad_id) //广告id
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.dp2px(activity, 150))//banner实际像素
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(activity), 0)
                .setAdCount(1)
                .build(), new BannerLoadListener(this, onFail, onComplete, activity, adContainer, onSuccess));
        });
    }

    @Override
    public void loadReward(Activity activity, Action onSuccess, Action1<String> onFail, Action onComplete) {
        App.posts("/api/ad/app_ad_reward", null, (JsonValue jv) -> {
            if (jv.isFail()) {
                if (onFail != null) onFail.invoke(jv.value("msg"));
                if (onComplete != null) onComplete.invoke();
                return;
            }

            JsonValue jv_data = jv.obj("data");
            // The reward's server data is kept in the inherited jv_app_ad_reward field, so it
            // outlives this callback.
            jv_app_ad_reward = jv_data;

            String ad_id = jv_data.value("ad_id");
            // The server's own "id" travels with the load listener as sgAdId and reaches
            // loadRewardListen, separate from the SDK code id ad_id.
            String sg_ad_id = jv_data.value("id");
            setAdFilter(jv_data);

            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(ad_id) //广告id
                .setOrientation(1)//必填参数，期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder().build())
                .build(), new RewardLoadListener(this, activity, onSuccess, onFail, onComplete, sg_ad_id));
        });
    }

    // 开屏广告
    @Override
    public void showSplash(Activity activity, Action actionSplashFinish) {
        // The finish action is stored in the inherited field before the request, since every later
        // path here ends in jumpMainActivity.
        this.actionSplashFinish = actionSplashFinish;
        App.posts("/api/ad/app_ad_splash", null, (JsonValue jv) -> {
            if (jv.isFail()) {
                // With no ad config the splash is skipped and the app moves on at once.
                jumpMainActivity();
                return;
            }

            JsonValue jv_data = jv.obj("data");
            String ad_id = jv_data.value("ad_id");
            String sg_ad_id = jv_data.value("id");
            setAdFilter(jv_data);

            // The image size is the full screen in pixels, and the last argument, 3500, is the
            // load timeout in milliseconds; the activity is passed twice and fills both the
            // activity and that fields.
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder()
                .setCodeId(ad_id)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.getScreenHeightInPx(activity))
                .build(), new SplashLoadListener(this, activity, sg_ad_id, activity), 3500);
        });
    }

    /**
     * Handles the banner load: takes the first ad, puts its view in the container and reports its
     * eCPM. Each path through onError and onNativeExpressAdLoad runs fail or success once and then
     * complete once.
     */
    static class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
        final AdsCsjGroMore ads;
        final Action1<String> fail;
        final Action complete;
        final Activity that;
        final ViewGroup adContainer;
        final Action success;

        BannerLoadListener(AdsCsjGroMore ads, Action1<String> fail, Action complete, Activity that,
                ViewGroup adContainer, Action success) {
            this.ads = ads;
            this.fail = fail;
            this.complete = complete;
            this.that = that;
            this.adContainer = adContainer;
            this.success = success;
        }

        @Override
        public void onError(int code, String message) {
            App.v("banner load fail: errCode: "+code+", errMsg: "+message);

            if (fail != null) {
                fail.invoke("banner load fail: errCode: "+code+", errMsg: "+message);
            }

            if (complete != null) {
                complete.invoke();
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list counts as a failure, the same as an SDK error.
            if (list == null || list.size() <= 0) {
                App.v("banner load success, but list is null");

                if (fail != null) {
                    fail.invoke("banner load success, but list is null");
                }

                if (complete != null) {
                    complete.invoke();
                }
            }
            else {
                App.v("banner load success");
                // Only the first ad is used, matching setAdCount(1) in the request.
                TTNativeExpressAd ad = list.get(0);
                if (ad != null)
                {
                    // Both listeners are set before render, so a close by dislike also works for
                    // this view.
                    ad.setExpressInteractionListener(new BannerInteractionListener(this));
                    ad.setDislikeCallback(that, new BannerDislikeCallback(this));

                    //获取广告view
                    ad.render();
                    View adView = ad.getExpressAdView();

                    //把adView添加到指定的layout中
                    if (adView != null && adContainer != null)
                    {
                        adContainer.removeAllViews();//顶替上一次广告
                        adContainer.addView(adView);
                    }

                    // The mediation manager of this banner ad gives the eCPM it was shown at.
                    MediationBaseManager mediationBaseManager = ad.getMediationManager();
                    // The view is already in the container when this fails, so a banner can be
                    // shown while onFail and onComplete run.
                    if (mediationBaseManager == null) {
                        if (fail != null) {
                            fail.invoke("奖励为空");
                        }
                        if (complete != null) {
                            complete.invoke();
                        }
                        return;
                    }

                    MediationAdEcpmInfo showEcpm = mediationBaseManager.getShowEcpm();
                    if (showEcpm == null) {
                        if (fail != null) {
                            fail.invoke("奖励为空");
                        }
                        if (complete != null) {
                            complete.invoke();
                        }
                        return;
                    }
                    App.v("广告横幅广告banner 广告展示回调 EcpmInfo: \nSdkName: " + showEcpm.getSdkName() +
                            ",\nCustomSdkName: " + showEcpm.getCustomSdkName() +
                            ",\nSlotId: " + showEcpm.getSlotId() +
                            ",\nEcpm: " + showEcpm.getEcpm() +
                            ",\nReqBiddingType: " +
                            showEcpm.getReqBiddingType() +
                            ",\nErrorMsg: " +
                            showEcpm.getErrorMsg() +
                            ",\nRequestId: " +
                            showEcpm.getRequestId() +
                            ",\nRitType: " +
                            showEcpm.getRitType() +
                            ",\nAbTestId: " +
                            showEcpm.getAbTestId() +
                            ",\nScenarioId: " +
                            showEcpm.getScenarioId() +
                            ",\nSegmentId: " +
                            showEcpm.getSegmentId() +
                            ",\nChannel: " +
                            showEcpm.getChannel() +
                            ",\nSubChannel: " +
                            showEcpm.getSubChannel() +
                            ",\ncustomData: " +
                            showEcpm.getCustomData());

                    String ecpm = showEcpm.getEcpm();
                    // The SDK's eCPM may be null or the text "null"; both are sent as "0", while a
                    // value such as "12.5" is sent unchanged.
                    if (ecpm == null || "null".equals(ecpm)) {
                        ecpm = "0";
                    }

                    Map<String, Object> map = App.buildParams();
                    map.put("eCPM", ecpm);
                    map.put("json", "");
                    map.put("state_text", "广告横幅广告banner 广告成功展示");
                    map.put("type_ad", "banner");
                    // The server's "msg" is shown as a toast whether the log succeeds or fails;
                    // the banner flow does not depend on it.
                    App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> {
                        if (value.isFail()) {
                            App.toast(that, value.value("msg"));//广告逻辑返回有问题 也继续执行
                        } else {
                            App.toast(that, value.value("msg"));
                        }
                    });

                    // Success and complete run right after the log request is sent, without
                    // waiting for its answer.
                    if (success != null) {
                        success.invoke();
                    }

                    if (complete != null) {
                        complete.invoke();
                    }
                }
                else {
                    // A null first entry ends the load as a failure.
                    App.v("请先加载广告或等待广告加载完毕后再展示广告");
                    if (fail != null) {
                        fail.invoke("返回的1个广告是空的");
                    }
                    if (complete != null) {
                        complete.invoke();
                    }
                }
            }
        }
    }

    /**
     * Banner interaction listener of BannerLoadListener, which puts the view in the container and
     * reports the outcome itself; this one only logs.
     */
    static class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        final BannerLoadListener bannerListener;

        BannerInteractionListener(BannerLoadListener bannerListener) {
            this.bannerListener = bannerListener;
        }

        @Override
        public void onAdClicked(View view, int type) {
            App.v("banner clicked");
        }

        @Override
        public void onAdShow(View view, int type) {
            App.v("banner showed");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            App.v("banner renderFail, errCode" + code + ", errMsg: " + msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            App.v("banner render success");
        }
    }

    /**
     * When the user dislikes the banner the container is emptied.
     */
    static class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
        final BannerLoadListener bannerListener;

        BannerDislikeCallback(BannerLoadListener bannerListener) {
            this.bannerListener = bannerListener;
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onSelected(int position, String value, boolean enforce) {
            App.v("banner closed");
            // Every view in the container is removed, not only this ad's view.
            bannerListener.adContainer.removeAllViews();
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Receives the reward video load: the loaded ad goes to the inherited mTTRewardVideoAd, and
     * the remaining steps are left to loadRewardListen with the caller's callbacks and the server
     * id.
     */
    static class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
        final AdsCsjGroMore ads;
        final Activity activity;
        final Action success;
        final Action1<String> fail;
        final Action complete;
        final String sgAdId;

        RewardLoadListener(AdsCsjGroMore ads, Activity activity, Action success, Action1<String> fail, Action complete,
                String sgAdId) {
            this.ads = ads;
            this.activity = activity;
            this.success = success;
            this.fail = fail;
            this.complete = complete;
            this.sgAdId = sgAdId;
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // The ad is stored before loadRewardListen runs, so that call sees the new ad in the
            // field.
            ads.mTTRewardVideoAd = ad;
            App.v("穿山甲激励视频加载 开始");
            ads.loadRewardListen(activity, success, fail, complete, sgAdId);
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            // Caching stores the ad again, so the field holds the ad from the latest callback.
            ads.mTTRewardVideoAd = ad;
            App.v("穿山甲激励视频加载 完成 可在该回调后进行广告展示");
        }

        @Override
        public void onError(int code, String message) {
            // Only the SDK message goes to fail, not the code, and complete follows.
            if (fail != null) fail.invoke(message);
            if (complete != null) complete.invoke();
        }

        @Override
        public void onRewardVideoCached() {

        }
    }

    /**
     * Splash load listener: a load or render failure goes straight to the main activity; a
     * rendered splash is shown over the activity's whole window.
     */
    static class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
        final AdsCsjGroMore ads;
        final Activity activity;
        final String sgAdId;
        final Activity that;

        SplashLoadListener(AdsCsjGroMore ads, Activity activity, String sgAdId, Activity that) {
            this.ads = ads;
            this.activity = activity;
            this.sgAdId = sgAdId;
            this.that = that;
        }

        @Override
        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            // Load success only logs; the splash is shown once rendering succeeds.
            App.v("穿山甲 开屏广告 onSplashLoadSuccess");
        }

        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
            App.v("穿山甲 开屏广告 csjAdError"+csjAdError.getCode()+" "+csjAdError.getMsg());

            ads.jumpMainActivity();
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
            // The splash is stored and its close listener set before its view is added, so a close
            // always leads to jumpMainActivity.
            ads.mCsjSplashAd = csjSplashAd;

            ads.mCsjSplashAd.setSplashAdListener(new SplashCloseListener(this));

            App.v("穿山甲 开屏广告 渲染成功后，展示广告");
            View splashView = csjSplashAd.getSplashView();
            //将SplashView 添加到ViewGroup中
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // MATCH_PARENT on both sides and centre gravity make the splash cover the whole
            // window, over the activity's content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            splashView.setLayoutParams(params);
            decorView.addView(splashView);

            // Without a mediation manager or show eCPM the splash still shows but no eCPM log is
            // sent.
            MediationBaseManager mediationManager = ads.mCsjSplashAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    App.v("开屏广告成功展示 广告展示回调 EcpmInfo: \nSdkName: " + showEcpm.getSdkName() +
                            ",\nCustomSdkName: " + showEcpm.getCustomSdkName() +
                            ",\nSlotId: " + showEcpm.getSlotId() +
                            ",\nEcpm: " + showEcpm.getEcpm() +
                            ",\nReqBiddingType: " +
                            showEcpm.getReqBiddingType() +
                            ",\nErrorMsg: " +
                            showEcpm.getErrorMsg() +
                            ",\nRequestId: " +
                            showEcpm.getRequestId() +
                            ",\nRitType: " +
                            showEcpm.getRitType() +
                            ",\nAbTestId: " +
                            showEcpm.getAbTestId() +
                            ",\nScenarioId: " +
                            showEcpm.getScenarioId() +
                            ",\nSegmentId: " +
                            showEcpm.getSegmentId() +
                            ",\nChannel: " +
                            showEcpm.getChannel() +
                            ",\nSubChannel: " +
                            showEcpm.getSubChannel() +
                            ",\ncustomData: " +
                            showEcpm.getCustomData());

                    Map<String, Object> map = App.buildParams();
                    map.put("eCPM", showEcpm.getEcpm());
                    map.put("json", "");
                    map.put("state_text", "开屏广告成功展示 广告获取奖励");
                    map.put("type_ad", "splash");
                    // Unlike the banner log, the splash log also carries the server id of the
                    // slot.
                    map.put("sg_ad_id", sgAdId);
                    App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> {
                        if (value.isFail()) {
                            App.toast(that, value.value("msg"));//广告逻辑返回有问题 也继续执行
                        } else {
                            App.toast(that, value.value("msg"));
                        }
                    });
                }
            }
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
            // A render failure moves on like a load failure, with no splash on screen.
            ads.jumpMainActivity();
        }
    }

    /**
     * Leaves the splash when the user closes it; show and click events are ignored.
     */
    static class SplashCloseListener implements CSJSplashAd.SplashAdListener {
        final SplashLoadListener splashListener;

        SplashCloseListener(SplashLoadListener splashListener) {
            this.splashListener = splashListener;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {

        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {

        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
            // Closing goes through the same jumpMainActivity call as every failure path.
            splashListener.ads.jumpMainActivity();
        }
    }
}
