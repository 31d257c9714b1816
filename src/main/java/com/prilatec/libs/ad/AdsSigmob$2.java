package com.prilatec.libs.ad;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

import java.util.Map;

    /**
     * Interstitial listener: shown as soon as it loads, logged when shown, success and complete on
     * close; a load error gives fail then complete.
     */
    class AdsSigmob$2 implements WindNewInterstitialAdListener {
        final AdsSigmob ads;
        final WindNewInterstitialAd interstitialAd;
        final Activity activity;
        final Action success;
        final Action complete;
        final Action1<String> fail;

        AdsSigmob$2(AdsSigmob ads, WindNewInterstitialAd interstitialAd, Activity activity, Action success,
                Action complete, Action1<String> fail) {
            this.ads = ads;
            this.interstitialAd = interstitialAd;
            this.activity = activity;
            this.success = success;
            this.complete = complete;
            this.fail = fail;
        }

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            App.v("sigmob 插屏广告加载成功 " + placementId);
            interstitialAd.show(null);
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError error, String placementId) {
            App.v("sigmob 插屏广告加载失败 " + error);
            if (fail != null) {
                fail.invoke("加载错误");
            }
            if (complete != null) {
                complete.invoke();
            }
        }

        @Override
        public void onInterstitialAdShow(String placementId) {
            Map<String, Object> map = App.buildParams();
            map.put("json", "");
            map.put("state_text", "广告插屏 广告成功展示");
            map.put("type_ad", "interstitial");
            App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> App.toast(activity, value.value("msg")));
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            App.v("sigmob 插屏广告点击 " + placementId);
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            if (success != null) {
                success.invoke();
            }
            if (complete != null) {
                complete.invoke();
            }
        }
    }
