package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;
import com.prilatec.libs.utils.App.JsonValue;
import com.prilatec.libs.utils.UIUtils;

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
        showBannerSuccess(activity, adContainer, null, null, null);
    }

    @Override
    public void showBannerSuccess(Activity activity, ViewGroup adContainer, Action onSuccess, Action1<String> onFail, Action onComplete) {
        App.posts("/api/ad/app_ad_banner", null, (JsonValue jv) -> {
            if (jv.isFail()) {
                if (onFail != null) onFail.invoke(jv.value("msg"));
                if (onComplete != null) onComplete.invoke();
                return;
            }

            JsonValue jv_data = jv.obj("data");
            String ad_id = jv_data.value("ad_id");
            setAdFilter(jv_data);

            TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId(ad_id) //广告id
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.dp2px(activity, 150))//banner实际像素
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(activity), 0)
                .setAdCount(1)
                .build(), new AdsCsjGroMore$4(this, onFail, onComplete, activity, adContainer, onSuccess));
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
            jv_app_ad_reward = jv_data;

            String ad_id = jv_data.value("ad_id");
            String sg_ad_id = jv_data.value("id");
            setAdFilter(jv_data);

            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(ad_id) //广告id
                .setOrientation(1)//必填参数，期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder().build())
                .build(), new AdsCsjGroMore$5(this, activity, onSuccess, onFail, onComplete, sg_ad_id));
        });
    }

    // 开屏广告
    @Override
    public void showSplash(Activity activity, Action actionSplashFinish) {
        this.actionSplashFinish = actionSplashFinish;
        App.posts("/api/ad/app_ad_splash", null, (JsonValue jv) -> {
            if (jv.isFail()) {
                jumpMainActivity();
                return;
            }

            JsonValue jv_data = jv.obj("data");
            String ad_id = jv_data.value("ad_id");
            String sg_ad_id = jv_data.value("id");
            setAdFilter(jv_data);

            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder()
                .setCodeId(ad_id)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.getScreenHeightInPx(activity))
                .build(), new AdsCsjGroMore$7(this, activity, sg_ad_id, activity), 3500);
        });
    }
}
