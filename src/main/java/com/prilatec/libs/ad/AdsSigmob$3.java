package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.prilatec.libs.utils.App;

import java.util.List;
import java.util.Map;

    /**
     * Native ad listener: the first ad replaces what the container held, and its showing is logged.
     */
    class AdsSigmob$3 implements WindNativeUnifiedAd.NativeAdLoadListener {
        final AdsSigmob ads;
        final Activity activity;
        final ViewGroup adContainer;

        AdsSigmob$3(AdsSigmob ads, Activity activity, ViewGroup adContainer) {
            this.ads = ads;
            this.activity = activity;
            this.adContainer = adContainer;
        }

        @Override
        public void onAdLoad(List<WindNativeAdData> list, String placementId) {
            if (list == null || list.isEmpty() || adContainer == null) {
                App.v("sigmob 原生广告为空 " + placementId);
                return;
            }
            adContainer.removeAllViews();
            adContainer.addView(list.get(0).getAdView(activity));

            Map<String, Object> map = App.buildParams();
            map.put("json", "");
            map.put("state_text", "原生广告 广告成功展示");
            map.put("type_ad", "native");
            App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> App.toast(activity, value.value("msg")));
        }

        @Override
        public void onAdError(WindAdError error, String placementId) {
            App.v("sigmob 原生广告加载失败 " + error);
        }
    }
