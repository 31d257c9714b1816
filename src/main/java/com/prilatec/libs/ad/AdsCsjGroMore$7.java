package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.prilatec.libs.utils.App;

import java.util.Map;

    /**
     * Splash load listener: a load or render failure goes straight to the main activity; a
     * rendered splash is shown over the activity's whole window.
     */
    class AdsCsjGroMore$7 implements TTAdNative.CSJSplashAdListener {
        final AdsCsjGroMore ads;
        final Activity activity;
        final String sgAdId;
        final Activity that;

        AdsCsjGroMore$7(AdsCsjGroMore ads, Activity activity, String sgAdId, Activity that) {
            this.ads = ads;
            this.activity = activity;
            this.sgAdId = sgAdId;
            this.that = that;
        }

        @Override
        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            App.v("穿山甲 开屏广告 onSplashLoadSuccess");
        }

        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
            App.v("穿山甲 开屏广告 csjAdError"+csjAdError.getCode()+" "+csjAdError.getMsg());

            // Without this jump the app would stay on the splash screen after a failed load.
            ads.jumpMainActivity();
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
            // The ad is kept on ads so it stays referenced while shown and its close listener can
            // run.
            ads.mCsjSplashAd = csjSplashAd;

            ads.mCsjSplashAd.setSplashAdListener(new AdsCsjGroMore$7$1(this));

            App.v("穿山甲 开屏广告 渲染成功后，展示广告");
            View splashView = csjSplashAd.getSplashView();
            //将SplashView 添加到ViewGroup中
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            splashView.setLayoutParams(params);
            decorView.addView(splashView);

            // The ECPM report is sent only when the mediation manager and show info exist;
            // otherwise the splash still shows, just unreported.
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
                    // Unlike the banner path, the raw ECPM value is sent here, even if it is null.
                    map.put("eCPM", showEcpm.getEcpm());
                    map.put("json", "");
                    map.put("state_text", "开屏广告成功展示 广告获取奖励");
                    map.put("type_ad", "splash");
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
            ads.jumpMainActivity();
        }
    }
