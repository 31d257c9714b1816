/*
 * Reacts to a shown full-screen ad. On show it posts an ad log with the server record id and, when
 * available, the mediation eCPM. On close it runs the caller's onSuccess, then onComplete. Other
 * events only log. It reads callbacks and activity from the FullScreenAdListener that created it.
 */
package com.prilatec.libs.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.prilatec.libs.utils.App;
import com.prilatec.libs.utils.App.JsonValue;

import java.util.Map;

// 插屏广告展示回调接口
class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final FullScreenAdListener outer;
    final TTFullScreenVideoAd fullScreenAd;

    FullScreenInteractionListener(FullScreenAdListener out, TTFullScreenVideoAd ad)
    {
        outer = out;
        fullScreenAd = ad;
    }


    @Override
    public void onAdShow() {
        App.v("InterstitialFull onAdShow");

        App.v("广告插屏 广告成功展示");
        Map<String, Object> param = App.buildParams();
        param.put("json","");
        param.put("state_text", "广告插屏 广告成功展示");
        param.put("sg_ad_id", outer.sgAdId);
        // The eCPM is added only when both the mediation manager and its shown eCPM are non-null,
        // so the log can go out without it.
        MediationBaseManager mediationManager = fullScreenAd.getMediationManager();
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                param.put("eCPM", showEcpm.getEcpm());
            }
        }
        // 上报广告日志
        Activity mThat = outer.activity;
        // Success and failure replies both toast the server msg; neither changes the caller's
        // callbacks.
        App.posts("/api/ad_ecpm/ad_log",param,(JsonValue jv)->{
            if( jv.isFail()) {
                App.toast(mThat, jv.value("msg"));
                return;
            }
            App.toast(mThat, jv.value("msg"));
        });
    }

    @Override
    public void onAdVideoBarClick() {
        App.v("InterstitialFull onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        App.v("InterstitialFull onAdClose");
        // onSuccess comes only here, after the ad closes, never at show time.
        if( outer.onSuccess != null) outer.onSuccess.invoke();
        if( outer.onComplete != null) outer.onComplete.invoke();
    }

    @Override
    public void onVideoComplete() {
        App.v("InterstitialFull onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        App.v("InterstitialFull onSkippedVideo");
    }
}
