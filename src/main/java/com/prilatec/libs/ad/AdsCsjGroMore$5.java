package com.prilatec.libs.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

    /**
     * Reward video load listener: the loaded ad is stored on ads, and showing is handed to
     * loadRewardListen with the same callbacks and sgAdId.
     */
    class AdsCsjGroMore$5 implements TTAdNative.RewardVideoAdListener {
        final AdsCsjGroMore ads;
        final Activity activity;
        final Action success;
        final Action1<String> fail;
        final Action complete;
        final String sgAdId;

        AdsCsjGroMore$5(AdsCsjGroMore ads, Activity activity, Action success, Action1<String> fail, Action complete,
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
            // The ad is stored before loadRewardListen runs, so that method can read it from ads.
            ads.mTTRewardVideoAd = ad;
            App.v("穿山甲激励视频加载 开始");
            ads.loadRewardListen(activity, success, fail, complete, sgAdId);
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            // Caching replaces the stored reference; no callback runs here, so callers learn of
            // readiness only through loadRewardListen.
            ads.mTTRewardVideoAd = ad;
            App.v("穿山甲激励视频加载 完成 可在该回调后进行广告展示");
        }

        @Override
        public void onError(int code, String message) {
            if (fail != null) fail.invoke(message);
            if (complete != null) complete.invoke();
        }

        @Override
        public void onRewardVideoCached() {

        }
    }
