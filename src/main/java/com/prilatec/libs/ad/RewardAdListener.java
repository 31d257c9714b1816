/*
 * Receives the rewarded video load result for AdsCsj.loadReward. A loaded ad is stored in
 * AdsCsj.mTTRewardVideoAd and given its interaction listener, which carries this load's callbacks
 * and server record id forward. The cached overload stores the ad again, and the no-argument
 * cached callback does nothing.
 */
package com.prilatec.libs.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

// 激励视频广告 加载接口
class RewardAdListener implements TTAdNative.RewardVideoAdListener {
    final AdsCsj adsCsj;
    final Activity activity;
    final Action onSuccess;
    final Action1<String> onFail;
    final Action onComplete;
    final String sgAdId;

    RewardAdListener(AdsCsj ads, Activity activity1, Action success, Action1<String> fail, Action complete, String sg_ad_id)
    {
        adsCsj = ads;
        activity = activity1;
        onSuccess = success;
        onFail = fail;
        onComplete = complete;
        sgAdId = sg_ad_id;
    }
    /**
     * A load error ends the caller's loadReward: onFail, then onComplete.
     */
    @Override
    public void onError(int i, String s) {
        if( onFail != null) onFail.invoke(s);
        if( onComplete != null) onComplete.invoke();
    }

    // 广告加载完成，设置交互监听
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // 保存加载到的广告
        adsCsj.mTTRewardVideoAd = ad;
        App.v( "穿山甲激励视频加载 开始");
        // Hands the callbacks on rather than calling onSuccess here; they are reused by the reload
        // that starts when this ad closes.
        adsCsj.loadRewardListen(activity, onSuccess, onFail, onComplete, sgAdId);
    }

    //视频缓存成功回调
    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // 保存缓存好的广告
        adsCsj.mTTRewardVideoAd = ad;
        App.v( "穿山甲激励视频加载 完成 可在该回调后进行广告展示");
    }
}
