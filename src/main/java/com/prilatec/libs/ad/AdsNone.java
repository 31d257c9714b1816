/*
 * Ad provider that shows no ads. Init and splash report success at once. Interstitial, banner and
 * reward loading call failCb and then finishCb, both synchronously. Showing a reward reports
 * noInit.
 */
package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;

/**
 * 无广告版
 */

public class AdsNone extends  AdsBase {

    @Override
    public void initSDKAd(Activity activity, Action successCb, Action failCb) {
        if (null != successCb) { successCb.invoke(); }
    }
    @Override
    public void showInterstitialSuccess(Activity activity, Action successCb, Action1<String> failCb, Action finishCb) {
        if (null != failCb) { failCb.invoke("调用失败"); }
        if (null != finishCb) { finishCb.invoke(); }
    }
    @Override
    public void showBannerSuccess(Activity activity, ViewGroup showView, Action successCb, Action1<String> failCb, Action finishCb) {
        if (null != failCb) { failCb.invoke("调用失败"); }
        if (null != finishCb) { finishCb.invoke(); }
    }

    /**
     * Native ads are a no-op, and no callback exists to notify.
     */
    @Override
    public void showNative(Activity activity, ViewGroup showView) {

    }

    @Override
    public void showRewardSuccess(Activity activity, Action successCb, Action1<ERewardState> failCb, Action finishCb) {
        // noInit is one of the states IAds.showReward treats as "no ads available", so showReward
        // still invokes its successCb with this provider.
        if (null != failCb) { failCb.invoke(ERewardState.noInit); }
        if (null != finishCb) { finishCb.invoke(); }
    }
    @Override
    public void loadReward(Activity activity, Action successCb, Action1<String> failCb, Action finishCb) {
        if (null != failCb) { failCb.invoke("调用失败"); }
        if (null != finishCb) { finishCb.invoke(); }
    }

    @Override
    public void showSplash(Activity activity, Action successCb) {
        // successCb is called directly rather than stored in actionSplashFinish, so the AdsBase
        // jump methods have nothing to run here.
        if (null != successCb) { successCb.invoke(); }
    }
}
