package com.prilatec.libs.ad;

import android.app.Activity;

import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;
import com.prilatec.libs.utils.App;

import java.util.Map;

    /**
     * Splash listener: a load failure or the close moves on to the main screen; a shown splash is
     * logged.
     */
    class AdsSigmob$5 implements WindSplashADListener {
        final AdsSigmob ads;
        final Activity activity;

        AdsSigmob$5(AdsSigmob ads, Activity activity) {
            this.ads = ads;
            this.activity = activity;
        }

        @Override
        public void onSplashAdLoadSuccess(String placementId) {
            App.v("sigmob 开屏广告 加载成功 " + placementId);
        }

        @Override
        public void onSplashAdLoadFail(WindAdError error, String placementId) {
            App.v("sigmob 开屏广告 加载失败 " + error);
            ads.jumpMainActivity();
        }

        @Override
        public void onSplashAdShow(String placementId) {
            Map<String, Object> map = App.buildParams();
            map.put("json", "");
            map.put("state_text", "开屏广告成功展示 广告获取奖励");
            map.put("type_ad", "splash");
            App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> App.toast(activity, value.value("msg")));
        }

        @Override
        public void onSplashAdClick(String placementId) {
            App.v("sigmob 开屏广告 点击 " + placementId);
        }

        @Override
        public void onSplashAdClose(String placementId) {
            ads.jumpMainActivity();
        }
    }
