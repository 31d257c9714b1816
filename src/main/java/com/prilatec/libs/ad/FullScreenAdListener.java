/*
 * Handles the full-screen video load. An error reports onFail with a fixed message, then
 * onComplete. The ad is shown only from the cached overload that carries it, after
 * FullScreenInteractionListener is attached so show and close events reach the caller. The load
 * overload and the no-argument cached overload only log.
 */
package com.prilatec.libs.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

// 插屏(全屏视频)广告 加载接口
class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {
    final AdsCsj adsCsj;
    final Action1<String> onFail;
    final Action onComplete;
    final String sgAdId;
    final Activity activity;
    final Action onSuccess;

    FullScreenAdListener(AdsCsj ads, Action1<String> fail, Action complete, String sg_ad_id, Activity activity1, Action success)
    {
        adsCsj = ads;
        onFail = fail;
        onComplete = complete;
        sgAdId = sg_ad_id;
        activity = activity1;
        onSuccess = success;
    }


    @Override
    public void onError(int code, String s) {
        App.v("InterstitialFull onError code = " + code + " msg = " + s);
        if( onFail != null) onFail.invoke("加载错误");
        if( onComplete != null) onComplete.invoke();
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        App.v( "InterstitialFull onFullScreenVideoLoaded");
    }

    @Override
    public void onFullScreenVideoCached() {
        App.v( "InterstitialFull onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        App.v( "InterstitialFull onFullScreenVideoCached");
        // The listener is set before showing so that the show log and the close callbacks are
        // caught.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this, ttFullScreenVideoAd));
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
    }
}
