package com.prilatec.libs.ad;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

import java.util.Map;

    /**
     * Reward video listener, as AdsCsj's: a close after a valid reward logs the ad and runs
     * actionRewardFinish, any other close actionRewardClose; every close loads the next video.
     */
    class AdsSigmob$4 implements WindRewardVideoAdListener {
        final AdsSigmob ads;
        final Action success;
        final Action complete;
        final boolean[] isRewardAd;
        final WindRewardInfo[] rewardInfo;
        final WindRewardVideoAd rewardVideoAd;
        final Activity activity;
        final Action1<String> fail;
        final Activity that;
        final App.JsonValue value;

        AdsSigmob$4(AdsSigmob ads, Action success, Action complete, boolean[] isRewardAd, WindRewardInfo[] rewardInfo,
                WindRewardVideoAd rewardVideoAd, Activity activity, Action1<String> fail, Activity that,
                App.JsonValue value) {
            this.ads = ads;
            this.success = success;
            this.complete = complete;
            this.isRewardAd = isRewardAd;
            this.rewardInfo = rewardInfo;
            this.rewardVideoAd = rewardVideoAd;
            this.activity = activity;
            this.fail = fail;
            this.that = that;
            this.value = value;
        }

        @Override
        public void onRewardAdLoadSuccess(String placementId) {
            App.v("sigmob 激励视频加载成功 " + placementId);
            if (success != null) {
                success.invoke();
            }
        }

        @Override
        public void onRewardAdLoadError(WindAdError error, String placementId) {
            App.v("sigmob 激励视频加载失败 " + error);
            if (fail != null) {
                fail.invoke(error.getMessage());
            }
            if (complete != null) {
                complete.invoke();
            }
        }

        @Override
        public void onRewardAdPlayStart(String placementId) {
            App.v("sigmob 激励视频开始播放 " + placementId);
        }

        @Override
        public void onRewardAdPlayEnd(String placementId) {
        }

        @Override
        public void onRewardAdClicked(String placementId) {
        }

        @Override
        public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
            rewardInfo[0] = info;
            isRewardAd[0] = info != null && info.isReward();
        }

        @Override
        public void onRewardAdPlayError(WindAdError error, String placementId) {
            App.v("sigmob 激励视频播放错误 " + error);
        }

        @Override
        public void onRewardAdClosed(String placementId) {
            App.v("广告激励视频 广告关闭");
            // Preloads the next video, as AdsCsj does on every close.
            ads.loadReward(activity, success, fail, complete);

            if (isRewardAd[0]) {
                isRewardAd[0] = false;
                Map<String, Object> param = App.buildParams();
                param.put("json", "");
                param.put("state_text", "广告激励视频 广告获取奖励");
                param.put("sg_ad_id", value.obj("data").value("id"));
                App.posts("/api/ad_ecpm/ad_log", param, (App.JsonValue jv) -> App.toast(that, jv.value("msg")));
                if (ads.actionRewardFinish != null) ads.actionRewardFinish.invoke();
            } else {
                App.toast(that, "关闭广告");
                if (ads.actionRewardClose != null) ads.actionRewardClose.invoke();
            }
        }
    }
